// Stand-in for the YY base library's diff result (not served by any registry).
package com.yy.mobile.util.diff;

public class Triple<A, B, C> {
    public final A a;
    public final B b;
    public final C c;

    public Triple(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
