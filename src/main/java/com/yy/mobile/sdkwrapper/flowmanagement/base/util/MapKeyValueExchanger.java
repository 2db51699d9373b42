/*
 * Inverts a multimap: for example, {1=[A,B], 2=[B]} gives {A=[1], B=[1,2]}.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns key -> values into value -> the keys that hold it. */
public class MapKeyValueExchanger<K, V> {

    public Map<V, List<K>> exchangeKeyValue(Map<K, List<V>> map) {
        Map<V, List<K>> exchanged = new HashMap<>();
        for (Map.Entry<K, List<V>> entry : map.entrySet()) {
            for (V value : entry.getValue()) {
                List<K> keys = exchanged.get(value);
                if (keys == null) {
                    keys = new ArrayList<>();
                    exchanged.put(value, keys);
                }
                // Keys land in the input map's iteration order; a value listed twice under one key
                // gets that key twice, and keys with empty lists do not appear.
                keys.add(entry.getKey());
            }
        }
        return exchanged;
    }
}
