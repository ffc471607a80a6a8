/*
 * Immutable value carried by EventBus: its fields are final and set once in the constructor,
 * though data may refer to any object.
 */
package com.cydelix.utils.event;

/**
 * A message on the EventBus. Listeners are picked by source and code; data is the payload, whose
 * type each source and code agree on.
 */
public class Event {

    public final String source;
    public final int code;
    public final Object data;

    public Event(String source, int code, Object data) {
        this.source = source;
        this.code = code;
        this.data = data;
    }
}
