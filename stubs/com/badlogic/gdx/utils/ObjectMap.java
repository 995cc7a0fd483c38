// Stand-in for libGDX's ObjectMap; its entries come in insertion order.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ObjectMap<K, V> {
	/**
	 * Keeps insertion order, which libGDX's ObjectMap does not promise.
	 */
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

	public void put(K key, V value) {
		map.put(key, value);
	}

	public V get(K key) {
		return map.get(key);
	}

	/** A snapshot of the entries, in insertion order. */
	public Entries<K, V> entries() {
		Entries<K, V> entries = new Entries<K, V>();
		map.forEach((key, value) -> entries.add(new Entry<K, V>(key, value)));
		return entries;
	}

	public static class Entry<K, V> {
		public final K key;
		public final V value;

		Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}
	}

	public static class Entries<K, V> extends ArrayList<Entry<K, V>> {
	}
}
