/*
 * Maps each key to a list of values and keeps keys in first-insertion order through a
 * LinkedHashMap. values() flattens the lists in that key order.
 */
package com.sellerix.android.smartwatchlite.data.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MultiValueMap kept in insertion order of its keys.
 */
public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    protected Map<K, List<V>> mSource = new LinkedHashMap<K, List<V>>();

    public LinkedMultiValueMap() {
    }

    @Override
    public V getValue(K key, int index) {
        List<V> values = mSource.get(key);
        // An absent key gives null, but an index outside the list throws
        // IndexOutOfBoundsException.
        return values == null ? null : values.get(index);
    }

    @Override
    public List<V> getValues(K key) {
        // Returns the stored list itself, so changes to it change the map; an absent key gives
        // null.
        return mSource.get(key);
    }

    @Override
    public List<V> values() {
        List<V> all = new ArrayList<V>();
        for (List<V> values : mSource.values()) {
            all.addAll(values);
        }
        return all;
    }

    @Override
    public Set<K> keySet() {
        return mSource.keySet();
    }

    @Override
    public void add(K key, V value) {
        List<V> values = mSource.get(key);
        // The first add for a key creates its list and puts the key last in the order.
        if (values == null) {
            values = new ArrayList<V>();
            mSource.put(key, values);
        }
        values.add(value);
    }

    @Override
    public void add(K key, List<V> values) {
        for (V value : values) {
            add(key, value);
        }
    }

    @Override
    public void set(K key, V value) {
        // Removing before adding moves the key to the end. With keys a then b, set(a, x) leaves b
        // then a.
        mSource.remove(key);
        add(key, value);
    }

    @Override
    public void set(K key, List<V> values) {
        // The values are copied into a new list. An empty list leaves the key absent, because the
        // add loop then runs zero times.
        mSource.remove(key);
        add(key, values);
    }

    @Override
    public List<V> remove(K key) {
        return mSource.remove(key);
    }

    @Override
    public void set(Map<K, List<V>> map) {
        // Each entry is copied through set, so keys with empty lists are left out.
        mSource.clear();
        for (Map.Entry<K, List<V>> entry : map.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean isEmpty() {
        return mSource.isEmpty();
    }

    @Override
    public boolean containsKey(K key) {
        return mSource.containsKey(key);
    }

    @Override
    public int size() {
        // Counts keys, not values.
        return mSource.size();
    }

    @Override
    public void clear() {
        mSource.clear();
    }
}
