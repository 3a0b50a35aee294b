/*
 * EventBus constants with a payload; each enum constant is a single shared object, so setObject
 * overwrites the payload for everyone holding it.
 */
package com.kx.cjrl.index.util;

/**
 * Events posted on EventBus; setObject hands a payload along with the event.
 */
public enum EventType {
    POST_FEFRESH_LIST,
    POST_FEFRESH_FLITER;

    private Object obj;

    public EventType setObject(Object obj) {
        this.obj = obj;
        return this;
    }

    public Object getObj() {
        return obj;
    }
}
