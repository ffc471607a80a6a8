package com.cydelix.utils;

/**
 * Receives events from OptionStore.reportEvent only while registered there.
 */
public interface EventCallback {
    void onEvent(String event, int arg);
}
