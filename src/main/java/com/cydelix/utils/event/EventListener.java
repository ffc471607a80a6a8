/*
 * Callback interface implemented by anything registered on EventBus.
 */
package com.cydelix.utils.event;

public interface EventListener {

    /**
     * Called on the main thread for each posted event whose source and code this listener is
     * registered for.
     */
    void onEvent(Event event);
}
