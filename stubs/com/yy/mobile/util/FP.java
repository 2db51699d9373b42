// Stand-in for the YY base library's collection helpers (not served by any registry).
package com.yy.mobile.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FP {
    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static <T> T first(List<T> list) {
        return empty(list) ? null : list.get(0);
    }

    public static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
