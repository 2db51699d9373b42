/*
 * Runs on each subscription of a Single: it asks the OP login action for a union code using the
 * context it holds, and emits that code, or an error when there is none.
 */
package com.yy.mobile.bizmodel.login.union;

import android.content.Context;

import com.teldafen.mobile.heytap.api.YY2OPLoginAction;
import com.yy.mobile.util.log.MLog;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** OPLoginUtil's union-code request: asks the OP login action for the code with the given context. */
public class OPLoginUtilUnionCodeSubscriber implements SingleOnSubscribe<String> {
    private static final String TAG = "OPLoginUtilUnionCodeSubscriber";

    private final OPLoginUtil mLoginUtil;
    private final YY2OPLoginAction mAction;
    private final Context mContext;

    public OPLoginUtilUnionCodeSubscriber(OPLoginUtil loginUtil, YY2OPLoginAction action, Context context) {
        mLoginUtil = loginUtil;
        mAction = action;
        mContext = context;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        MLog.info(TAG, "getUnionCode for %s with %s", mLoginUtil, mContext);
        // Called synchronously on the subscribing thread.
        String code = mAction.getUnionCode(mContext);
        // A null code becomes an IllegalStateException, since RxJava does not allow
        // onSuccess(null).
        if (code == null) {
            emitter.onError(new IllegalStateException("No union code from YY2OPLoginAction"));
        } else {
            emitter.onSuccess(code);
        }
    }
}
