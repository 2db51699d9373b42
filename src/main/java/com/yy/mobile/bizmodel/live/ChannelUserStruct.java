/*
 * A channel user's properties split by kind: integers in a SparseIntArray and strings as raw bytes
 * in a SparseArray, both keyed by int.
 */
package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;
import android.util.SparseIntArray;

/** A channel user's info, by key. */
public class ChannelUserStruct {
    public final SparseIntArray intVal;
    public final SparseArray<byte[]> strVal;

    public ChannelUserStruct(SparseIntArray intVal, SparseArray<byte[]> strVal) {
        this.intVal = intVal;
        this.strVal = strVal;
    }
}
