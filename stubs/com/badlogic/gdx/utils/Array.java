/*
 * Stand-in for libGDX 0.9's Array: a growable, ordered list.
 */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	public void add(T value) {
		items.add(value);
	}

	public T get(int index) {
		return items.get(index);
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
