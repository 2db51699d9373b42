/*
 * Session event args with a target id, an int reason and a SparseArray of byte-array properties
 * keyed by int, stored without copying.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import android.util.SparseArray;

public class PrivateChatResEventArgs extends SessEventArgs {
    public final long to;
    public final int reason;
    public final SparseArray<byte[]> props;

    public PrivateChatResEventArgs(long topSid, long aSid, String ctx, long to, int reason, SparseArray<byte[]> props) {
        super(topSid, aSid, ctx);
        this.to = to;
        this.reason = reason;
        this.props = props;
    }
}
