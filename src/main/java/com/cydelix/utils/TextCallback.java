/*
 * Receives each text that OptionStore.log forwards while it is registered.
 */
package com.cydelix.utils;

public interface TextCallback {
    void onTextUpdated(String text);
}
