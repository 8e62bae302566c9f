/*
 * Pairs a string-to-integer map with a separate count, both set once in the constructor.
 */
package ch.soltelin.sense;

import java.util.Map;

public class CountedMap {
	private Map<String, Integer> map;
	private int count;

	public CountedMap(Map<String, Integer> map, int count) {
		this.map = map;
		this.count = count;
	}

	public Map<String, Integer> getMap() {
		return map;
	}

	public int getCount() {
		return count;
	}
}
