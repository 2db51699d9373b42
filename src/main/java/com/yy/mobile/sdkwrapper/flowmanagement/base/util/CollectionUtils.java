package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.List;

public class CollectionUtils {

    /** Replaces in the list the items equal to the updated ones; returns how many were replaced. */
    public static <T> int update(List<T> list, List<T> updatedList) {
        int count = 0;
        for (T updated : updatedList) {
            int index = list.indexOf(updated);
            if (index >= 0) {
                list.set(index, updated);
                count++;
            }
        }
        return count;
    }

    /** Whether both hold the same items, in any order. */
    public static <T> boolean areAllItemsTheSame(List<T> a, List<T> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }
}
