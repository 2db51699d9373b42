// Stand-in for the YY base API (not served by any registry): the partner's login action the union login calls.
package com.yy.mobile.baseapi;

import android.app.Activity;

public interface YY2UnionLoginAction {
    void showLoginDialog(Activity activity);
}
