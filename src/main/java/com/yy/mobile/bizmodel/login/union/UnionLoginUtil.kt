/*
 * Keeps this app's own login state (Magnet) in line with a third-party union login, where a
 * non-blank unionOpenId counts as being logged in there. showLoginDialog and
 * synchronizeUnionLoginState are the entry points; the sync step logs Magnet out or starts a retry
 * loop. In that loop, retryUnionLogin, loginThirdParty and onLoginFailForSpecialReason call each
 * other with a rising attempt count until Magnet is logged in, the third party is logged out, or
 * the limit is passed. Subclasses supply unionOpenId, action and unionToken.
 */
package com.yy.mobile.bizmodel.login.union

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock

import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2UnionLoginAction
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.ipc.IPCManager
import com.yy.mobile.ipc.IpcApiSetting
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreError

import io.reactivex.Single

@SpdtExpect
abstract class UnionLoginUtil {
    companion object {
        @Volatile
        private var lastSynchronizedTime = 0L
    }
    /**
     * Returns early if Magnet is already logged in or interrupted, or if there is no action. If
     * the third party is already logged in, it syncs instead of showing a dialog. Otherwise it
     * asks the action to show its dialog.
     */
    open fun showLoginDialog(context: Context?) {
        var magnetState = Magnet.currentState
        if (magnetState is LoginState) {
            MLog.info(TAG, "showLoginDialog but yy already login.")
            return
        }
        if (magnetState is InterruptState) {
            SingleToastUtil.showToast("网络不给力")
            return
        }

        // Reads the abstract property once, so the null check and the later call use the same
        // object.
        val action = action
        MLog.info(TAG, "showLoginDialog action value is $action")
        if (action == null) {
            SingleToastUtil.showToast("老哥你还没登录呢")
            return
        }
        val openId = unionOpenId
        MLog.info(TAG, "showLoginDialog openId = $openId, yyIsLogin = ${Magnet.isLogin()}")
        if (isThirdPartyLogin()) {
            MLog.info(TAG, "showLoginDialog intermodal already login，but yy not login}")
            // Passes an empty lambda, so a failed retry loop shows nothing further here beyond the
            // posted fail event.
            synchronizeUnionLoginState { }
            return
        }
        MLog.info(TAG, "showLoginDialog intermodal not login，try show login dialog}")
        // A non-Activity or null context falls back to the current activity; if that is also null,
        // no dialog is shown.
        val ctx = context as? Activity ?: YYActivityManager.INSTANCE.currentActivity
        MLog.info(TAG, "showLoginDialog ctx value is $ctx, context value is ${context}")
        if (ctx != null) {
            action.showLoginDialog(ctx)
        }
    }



    /**
     * 三方是否登录. 登录即代表openId有效.
     */
    protected open fun isThirdPartyLogin(): Boolean {
        val openId = unionOpenId
        return !openId.isNullOrBlank()
    }

    abstract val unionOpenId: String?

    protected abstract val action: YY2UnionLoginAction?

    @Synchronized
    open fun synchronizeUnionLoginState(onLoginFail: (() -> Unit)? = null) {
        // Note: Server模式不需要登录yy.
        if (IPCManager.instance?.ipcApiSetting == IpcApiSetting.Server) {
            // In Server IPC mode this process must stay logged out of Magnet, so any Magnet
            // session is ended. This happens before the throttle, so it is never skipped.
            MLog.info(TAG, "synchronizeUnionLoginState is Server, not need login yy")
            if (Magnet.isLogin()) {
                Magnet.logout()
            }
            return
        }

        val isIntegration = action != null
        if (!isIntegration) {
            MLog.info(TAG, "synchronizeUnionLoginState: not a integration package.")
            return
        }

        // Example: a sync that passes at 10000 ms sets the window. A call at 12000 ms gives 2000 <
        // 3000 and is dropped; a call at 13000 ms goes through.
        val currentTime = SystemClock.elapsedRealtime()
        // Skip synchronizations that follow each other too quickly.
        if (currentTime - lastSynchronizedTime < synchronizedInterval) {
            MLog.info(TAG, "synchronizeUnionLoginState: limit frequently handler login status")
            return
        }
        // The timestamp is stored before the state checks, so a call that ends up doing nothing
        // still starts a new 3000 ms window.
        lastSynchronizedTime = currentTime

        val openId = unionOpenId
        val isThirdPartyLogin = isThirdPartyLogin()
        // Magnet in and third party out leads to a logout. Both logged in leads to an openId
        // comparison. Magnet out and third party in leads to a login retry. Both out leads to
        // nothing.
        if (Magnet.isLogin()) {
            if (!isThirdPartyLogin) {
                MLog.info(TAG, "synchronizeUnionLoginState: openId = $openId but yy login.")
                Magnet.logout()
            } else {
                MLog.info(TAG, "synchronizeUnionLoginState checkOpenId is the same")
                checkOpenId { onLoginFail?.invoke() }
            }
        } else {
            if (!isThirdPartyLogin) {
                // Do nothing.
            } else {
                val magnetState = Magnet.currentState
                if (magnetState is InterruptState) {
                    SingleToastUtil.showToast("网络不给力")
                    return
                }
                MLog.info(TAG, "synchronizeUnionLoginState: openId = $openId but yy not login.")
                // With a limit of 1, attempts 0 and 1 may run. Attempt 2 is over the limit, so it
                // posts the failure event and calls onLoginFail.
                retryUnionLogin(0, 1) { onLoginFail?.invoke() }
            }
        }
    }

    /**
     * Does nothing when the third-party openId is blank, or when Magnet is not in LoginState or
     * has no thirdPartyInfo.
     */
    protected open fun checkOpenId(onLoginFail: () -> Unit) {
        val unionOpenId = unionOpenId
        MLog.info(TAG, "synchronizeUnionLoginState: checkOpenId openId = $unionOpenId.")
        if (unionOpenId.isNullOrBlank()) {
            return
        }
        (Magnet.currentState as? LoginState)?.thirdPartyInfo?.let {
            val expectOpenId = it.openId
            MLog.info(
                TAG,
                "synchronizeUnionLoginState: checkOpenId actualOpenId = $unionOpenId, expectOpenId = $expectOpenId."
            )
            // A mismatch means Magnet holds a different account, so it logs out and retries with a
            // limit of 3, which allows up to four attempts (0 to 3).
            if (expectOpenId != unionOpenId) {
                Magnet.logout()
                retryUnionLogin(0, 3, onLoginFail)
            }
        }
    }

    /**
     * 联合登陆重试
     * @param currentRetryTime 当前重试次数
     * @param maxRetryTime 最大重试次数
     */
    protected open fun retryUnionLogin(currentRetryTime: Int, maxRetryTime: Int, onLoginFail: () -> Unit) {
        MLog.info(
            TAG,
            "retryUnionLogin: currentRetryTime = $currentRetryTime maxRetryTime： $maxRetryTime."
        )
        // The count rises by one per round through onLoginFailForSpecialReason. The first value
        // above maxRetryTime ends the loop with the Auth fail event and the callback.
        if (currentRetryTime > maxRetryTime) {
            RxBus.getDefault().post(
                IAuthClient_onLoginFail_EventArgs(CoreError(CoreError.Domain.Auth, 2003), ThirdType.None)
            )
            onLoginFail()
            return
        }

        // If Magnet has logged in, or the third party has logged out, in the meantime, the loop
        // ends here without calling onLoginFail.
        if (!Magnet.isLogin() && isThirdPartyLogin()) {
            MLog.info(TAG, "retryUnionLogin: yy is not login but intermodal already login")
            loginThirdParty(currentRetryTime, maxRetryTime, onLoginFail)
        }
    }

    @SuppressLint("CheckResult")
    protected open fun loginThirdParty(
        currentRetryTime: Int,
        maxRetryTime: Int,
        onLoginFail: () -> Unit
    ) {
        // Errors become an empty OauthToken, so the subscriber runs on both success and failure.
        // The emitted token is not read here. If Magnet is still not logged in once the Single
        // emits, the next round starts.
        unionToken.onErrorReturnItem(OauthToken("", ""))
            .subscribe { _ ->
                if (!Magnet.isLogin()) {
                    onLoginFailForSpecialReason(currentRetryTime, maxRetryTime, onLoginFail, null)
                }
            }
    }

    /**
     * A hook for subclasses to act on a failure reason; this version ignores reason and moves on
     * to the next attempt.
     */
    protected open fun onLoginFailForSpecialReason(
        currentRetryTime: Int,
        maxRetryTime: Int,
        onLoginFail: () -> Unit,
        reason: String?
    ) {
        // do nothing. retry.
        retryUnionLogin(currentRetryTime + 1, maxRetryTime, onLoginFail)
    }

    open fun refreshToken() {
        // Do nothing.
    }

    abstract val unionToken: Single<OauthToken>

    protected open fun pushBindThirdParty(openId: String, uid: Long) {
        // Do nothing.
    }

    /**
     * Throttle window in milliseconds for synchronizeUnionLoginState; subclasses may override it.
     */
    protected open val synchronizedInterval = 3000L

    protected val TAG = "LoginUtil"
}
