// Stand-in for libGDX's LongMap: values by long key.
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class LongMap<V> {
	private final HashMap<Long, V> map = new HashMap<Long, V>();

	public V get(long key) {
		return map.get(key);
	}

	public void put(long key, V value) {
		map.put(key, value);
	}

	/**
	 * Returns nothing, unlike libGDX's LongMap, which returns the removed value.
	 */
	public void remove(long key) {
		map.remove(key);
	}
}
