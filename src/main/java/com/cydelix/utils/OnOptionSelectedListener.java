/*
 * Callback carrying the chosen option's text label and its integer value.
 */
package com.cydelix.utils;

/**
 * Receives the option picked on the options page, through OptionStore.reportEvent, only while
 * registered there.
 */
public interface OnOptionSelectedListener {
    void onSelected(String label, int value);
}
