/*
 * Carries the List<?> type so Gson can read JSON arrays.
 */
package com.cydelix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ListTypeToken extends TypeToken<List<?>> {
}
