// Stand-in for the YY base library's list diff (not served by any registry).
package com.yy.mobile.util.diff;

import java.util.ArrayList;
import java.util.List;

public class Differences {
    /** a: the items only in from (removed), b: the items in both, c: the items only in to (added). */
    public static <T> Triple<List<T>, List<T>, List<T>> eval(List<T> from, List<T> to) {
        List<T> removed = new ArrayList<>();
        List<T> kept = new ArrayList<>();
        List<T> added = new ArrayList<>();
        for (T item : from) {
            (to.contains(item) ? kept : removed).add(item);
        }
        for (T item : to) {
            if (!from.contains(item)) {
                added.add(item);
            }
        }
        return new Triple<>(removed, kept, added);
    }
}
