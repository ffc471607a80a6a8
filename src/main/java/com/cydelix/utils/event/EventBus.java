/*
 * Keeps listeners in a map keyed by source and code joined into one string, guarded by the
 * instance lock. register and unregister edit that map, while post copies the matching list under
 * the lock and calls each listener outside it, in registration order.
 */
package com.cydelix.utils.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus. Listeners register for a source and a code; post hands an event to
 * every listener registered for its source and code.
 */
public class EventBus {

    /**
     * Created lazily by getInstance under the class lock; the private constructor makes it the
     * only instance.
     */
    private static EventBus instance;

    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private EventBus() {
    }

    private static String keyOf(String source, int code) {
        // The source and code form one key such as "cart#2", and a null source yields "null#2".
        return source + "#" + code;
    }

    /**
     * Registering the same listener twice for one source and code has no further effect.
     */
    public synchronized void register(EventListener listener, String source, int code) {
        String key = keyOf(source, code);
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Does nothing when the listener is not registered for this source and code.
     */
    public synchronized void unregister(EventListener listener, String source, int code) {
        String key = keyOf(source, code);
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
            // Empty lists are removed so that post returns early for keys nobody listens to any
            // more.
            if (list.isEmpty()) {
                listeners.remove(key);
            }
        }
    }

    /**
     * Listeners are taken at delivery time, so one may unregister inside its onEvent.
     */
    public void post(Event event) {
        List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(keyOf(event.source, event.code));
            if (list == null) {
                return;
            }
            // Listeners run outside the lock, so other threads can register, unregister or post
            // while the callbacks are running.
            targets = new ArrayList<EventListener>(list);
        }
        for (EventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
