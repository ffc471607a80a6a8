/*
 * Carries the Map<?,?> type so Gson can read JSON objects.
 */
package com.cydelix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<?,?>> {
}
