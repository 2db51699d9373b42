/*
 * A channel's string properties, held as raw bytes in a SparseArray keyed by int.
 */
package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

/** A channel's info, by key. */
public class ChannelStructInfo {
    public final SparseArray<byte[]> strVal;

    public ChannelStructInfo(SparseArray<byte[]> strVal) {
        this.strVal = strVal;
    }
}
