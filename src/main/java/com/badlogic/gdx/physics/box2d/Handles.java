package com.badlogic.gdx.physics.box2d;

import java.util.HashMap;

/** The natives' heap: each handle is a non-zero long that finds its object again. */
final class Handles {
    private static final HashMap<Long, Object> objects = new HashMap<Long, Object>();
    private static long last;

    // synchronized: finalizers free handles from their own thread
    static synchronized long put(Object o) {
        // Handles start at 1 and only grow, so 0 is never handed out and a removed handle is never
        // reused.
        objects.put(++last, o);
        return last;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T get(long handle) {
        // An unknown or removed handle gives null.
        return (T) objects.get(handle);
    }

    static synchronized void remove(long handle) {
        objects.remove(handle);
    }
}
