/*
 * Handles union login for the HEYTAP flavor, using a YY2OPLoginAction that Spdt provides and the
 * login state held in Magnet. The open id and token are read from Magnet's current LoginState on
 * every access. Login first gets a union code through the action. That code then goes to a
 * consumer that carries the retry counters. Failure reasons that match a keyword list end the flow
 * with an auth error event instead of the base retry handling.
 */
package com.yy.mobile.bizmodel.login.union

import android.annotation.SuppressLint

import com.teldafen.mobile.heytap.api.YY2OPLoginAction
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2UnionLoginAction
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreError

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@SpdtActual(HEYTAP::class)
open class OPLoginUtil : UnionLoginUtil() {

    companion object {
        @Suppress("unused")
        private const val TAG = "OPLoginUtil"
    }

    override val synchronizedInterval: Long get() {
        // 60 * 5 * 1000 gives 300,000.
        return 60 * 5 * 1000L
    }

    override val action: YY2UnionLoginAction? get() {
        return actual
    }
    /**
     * The token is taken from Magnet when this getter runs, not when the Single is subscribed.
     */
    override val unionToken: Single<OauthToken> get() {
        return Single.just(oauthToken)
    }

    /**
     * Without an action this fails at once with IllegalArgumentException. Otherwise the subscriber
     * uses the current activity, or the application if there is none, and results arrive on the
     * main thread.
     */
    private fun getUnionCode(): Single<String> {
        return actual?.let {
            Single.create(
                OPLoginUtilUnionCodeSubscriber(
                    this,
                    it,
                    (YYActivityManager.INSTANCE.currentActivity
                        ?: YYActivityManager.INSTANCE.application)
                )
            ).observeOn(AndroidSchedulers.mainThread())
        } ?: kotlin.run {
            MLog.info(TAG, "No implement for YY2OPLoginAction")
            Single.error(IllegalArgumentException("No implement for YY2OPLoginAction"))
        }
    }

    override val unionOpenId: String?
        get() {
            val currentState = Magnet.currentState
            if (currentState is LoginState) {
                val thirdPartyInfo = currentState.thirdPartyInfo
                return thirdPartyInfo?.openId
            }
            return null
        }

    /**
     * Example: a LoginState with no openId and token "t" gives OauthToken("", "t"). Any other
     * state gives OauthToken("", "").
     */
    private val oauthToken: OauthToken
        get() {
            val currentState = Magnet.currentState
            val openId = unionOpenId ?: ""
            if (currentState is LoginState) {
                val thirdPartyInfo = currentState.thirdPartyInfo
                val accessToken = thirdPartyInfo?.accessToken ?: ""
                return OauthToken(openId, accessToken)
            }
            return OauthToken("", "")
        }

    /**
     * Reports false when Spdt supplies no action.
     */
    override fun isThirdPartyLogin(): Boolean = actual?.isOppoLogined() ?: false

    /**
     * Binding uses the uid and Magnet's web token. Nothing happens when there is no action.
     */
    override fun pushBindThirdParty(openId: String, uid: Long) {
        actual?.bindAfterLogin(uid, Magnet.getWebToken())
    }

    @SuppressLint("CheckResult")
    override fun loginThirdParty(currentRetryTime: Int, maxRetryTime: Int, onLoginFail: () -> Unit) {
        // The returned Disposable is not kept, so this subscription cannot be cancelled from here.
        getUnionCode().subscribe(OPLoginUtilLoginThirdPartyConsumer(
            this,
            currentRetryTime,
            maxRetryTime,
            onLoginFail
        ))
    }

    private val keywords = listOf("封禁", "违规", "规范", "违反", "安全", "风险", "冻结")

    override fun onLoginFailForSpecialReason(
        currentRetryTime: Int,
        maxRetryTime: Int,
        onLoginFail: () -> Unit,
        reason: String?
    ) {
        // Example: a reason containing any listed keyword posts an Auth CoreError 2123 with
        // ThirdType.None and calls onLoginFail directly, skipping any retry. A null or
        // non-matching reason goes to the base class.
        if (reason != null &&
            keywords.firstOrNull { reason.contains(it) } != null) {
            RxBus.getDefault().post(
                IAuthClient_onLoginFail_EventArgs(CoreError(
                    CoreError.Domain.Auth,
                    2123
                ),
                    ThirdType.None
                )
            )
            onLoginFail()
        } else {
            super.onLoginFailForSpecialReason(currentRetryTime, maxRetryTime, onLoginFail, reason)
        }
    }

    private fun initActual(): YY2OPLoginAction? = Spdt.of(YY2OPLoginAction::class.java)

    /**
     * Spdt is queried on first access and the result is cached for this instance.
     * LazyThreadSafetyMode.NONE adds no locking around that first lookup.
     */
    private val actual: YY2OPLoginAction? by lazy (LazyThreadSafetyMode.NONE){ initActual() }
}
