/*
 * Process-wide holder for one text callback and one event callback. log and reportEvent forward to
 * whichever callback is set and do nothing when it is null; clearCallbacks drops both. getInstance
 * creates the single instance lazily, using double-checked locking.
 */
package com.cydelix.utils;

public class OptionStore {
    private static OptionStore instance = null;
    private TextCallback logCallback = null;
    private OnOptionSelectedListener eventCallback = null;

    public static OptionStore getInstance() {
        if (instance == null) {
            synchronized (OptionStore.class) {
                if (instance == null) {
                    instance = new OptionStore();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter replaces any earlier callback, so only the most recently set one receives calls.
     */
    public void setLogCallback(TextCallback callback) {
        logCallback = callback;
    }

    public void setEventCallback(OnOptionSelectedListener callback) {
        eventCallback = callback;
    }

    public void clearCallbacks() {
        logCallback = null;
        eventCallback = null;
    }

    public void log(String text){
        if (logCallback != null) {
            logCallback.onTextUpdated(text);
        }
    }

    public void reportEvent(String event, int arg){
        if (eventCallback != null) {
            eventCallback.onSelected(event, arg);
        }
    }
}
