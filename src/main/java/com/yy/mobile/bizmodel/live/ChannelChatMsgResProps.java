package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

/** The properties of a sent channel chat message's result. */
public class ChannelChatMsgResProps {
    public final SparseArray<byte[]> strVal;

    public ChannelChatMsgResProps(SparseArray<byte[]> strVal) {
        this.strVal = strVal;
    }
}
