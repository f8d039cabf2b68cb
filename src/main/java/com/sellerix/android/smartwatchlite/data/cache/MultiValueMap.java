/*
 * Declares a map contract where each key holds a list of values, read by key or by key and index,
 * and changed by adding, replacing, removing or clearing.
 */
package com.sellerix.android.smartwatchlite.data.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {
    V getValue(K key, int index);

    List<V> getValues(K key);

    List<V> values();

    Set<K> keySet();

    void add(K key, V value);

    void add(K key, List<V> values);

    void set(K key, V value);

    void set(K key, List<V> values);

    List<V> remove(K key);

    void set(Map<K, List<V>> map);

    boolean isEmpty();

    boolean containsKey(K key);

    int size();

    void clear();
}
