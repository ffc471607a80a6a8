package com.cydelix.utils;

/**
 * Same shape as OnOptionSelectedListener, which OptionStore.reportEvent calls; nothing uses this one.
 */
public interface EventCallback {
    void onEvent(String event, int arg);
}
