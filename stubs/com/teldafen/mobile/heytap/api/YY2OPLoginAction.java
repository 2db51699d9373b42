// Stand-in for the HeyTap (OP) partner login API (not served by any registry): the partner app implements it.
package com.teldafen.mobile.heytap.api;

import android.content.Context;

import com.yy.mobile.baseapi.YY2UnionLoginAction;

public interface YY2OPLoginAction extends YY2UnionLoginAction {
    boolean isOppoLogined();

    void bindAfterLogin(long uid, String webToken);

    /** Asks the OP account for a union code to log in to YY with; null when it gives none. */
    String getUnionCode(Context context);
}
