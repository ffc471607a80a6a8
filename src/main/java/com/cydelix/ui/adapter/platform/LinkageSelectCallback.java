/*
 * Implemented by the screen that owns a LinkageAdapter and reacts to row taps.
 */
package com.cydelix.ui.adapter.platform;

/**
 * Told the industry id of the left-list row the user tapped.
 */
public interface LinkageSelectCallback {

    void onSelect(String industryId);
}
