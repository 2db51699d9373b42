package com.yy.mobile.bizmodel.login.union;

import com.teldafen.mobile.magnet.southpole.Magnet;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** OPLoginUtil's login with the union code: on failure it hands the reason to onLoginFailForSpecialReason. */
public class OPLoginUtilLoginThirdPartyConsumer implements Consumer<String> {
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
    public void accept(String code) {
        String reason = Magnet.INSTANCE.loginByUnionCode(code);
        if (!Magnet.INSTANCE.isLogin()) {
            MLog.info(TAG, "loginThirdParty with union code failed: %s", reason);
            mLoginUtil.onLoginFailForSpecialReason(mCurrentRetryTime, mMaxRetryTime, mOnLoginFail, reason);
        }
    }
}
