/*
 * Takes the outcome of a union-code request. With a code, it logs in through Magnet; in every case
 * it then asks Magnet whether a login holds. If no login holds, it hands the failure to
 * OPLoginUtil together with the retry counts and callback it was built with, which it only passes
 * through.
 */
package com.yy.mobile.bizmodel.login.union;

import com.teldafen.mobile.magnet.southpole.Magnet;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.BiConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * OPLoginUtil's login with the union code: on failure it hands the reason to onLoginFailForSpecialReason. No code
 * from the partner is a failed try without a reason.
 */
public class OPLoginUtilLoginThirdPartyConsumer implements BiConsumer<String, Throwable> {
    private static final String TAG = "OPLoginUtilLoginThirdPartyConsumer";

    private final OPLoginUtil mLoginUtil;
    private final int mCurrentRetryTime;
    private final int mMaxRetryTime;
    private final Function0<Unit> mOnLoginFail;

    public OPLoginUtilLoginThirdPartyConsumer(OPLoginUtil loginUtil, int currentRetryTime, int maxRetryTime,
                                              Function0<Unit> onLoginFail) {
        mLoginUtil = loginUtil;
        mCurrentRetryTime = currentRetryTime;
        mMaxRetryTime = maxRetryTime;
        mOnLoginFail = onLoginFail;
    }

    @Override
    public void accept(String code, Throwable error) {
        // The reason is whatever loginByUnionCode returns; when the request failed, no login is
        // tried and the reason stays null.
        String reason = error == null ? Magnet.INSTANCE.loginByUnionCode(code) : null;
        // Magnet's login state decides, not the reason: an error that arrives while already logged
        // in is dropped.
        if (!Magnet.INSTANCE.isLogin()) {
            MLog.info(TAG, "loginThirdParty with union code failed: %s", error == null ? reason : error);
            mLoginUtil.onLoginFailForSpecialReason(mCurrentRetryTime, mMaxRetryTime, mOnLoginFail, reason);
        }
    }
}
