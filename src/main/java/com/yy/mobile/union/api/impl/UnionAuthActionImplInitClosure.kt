/*
 * Acts as a function object that fills a caller-supplied MagnetOption from the application, a
 * UnionLoginInfo and an integer mode. A single invoke call writes plain fields first and then
 * registers the udb, third-party and signal-login settings through nested closures.
 */
package com.yy.mobile.union.api.impl

import android.app.Application
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetOption
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.uniondif.AppIdConfig

/**
 * Fills the [MagnetOption] used to initialise the union login SDK.
 */
internal class UnionAuthActionImplInitClosure(
    private val app: Application,
    private val unionInfo: UnionLoginInfo,
    private val magnetLoginMode: Int
) : (MagnetOption) -> Unit {
    /**
     * Returns nothing, so the result lives only in the option passed in.
     */
    override fun invoke(option: MagnetOption) {
        option.application = app
        option.enableAutoLogin = unionInfo.enableAutoLogin
        // 1 selects the north side, 2 the south side, anything else disables cross-process login
        option.crossProcessMode = when (magnetLoginMode) {
            1 -> CrossProcessMode.North
            2 -> CrossProcessMode.South
            else -> CrossProcessMode.NONE
        }
        // The app name comes from the configured udb app id, not from the Application.
        option.appName = AppIdConfig.getAppIds().udbAppId
        option.logPath = BasicConfig.getInstance().sdkLogDirPath
        option.logger = UnionAuthActionImplLogger()
        option.udb(UnionAuthActionImplUdbClosure)
        // The third-party block fills both values from the same UnionLoginInfo used for
        // auto-login.
        option.thirdParty {
            appKey = unionInfo.thirdPartyAppkey
            source = and(unionInfo.source, unionInfo.subSource)
        }
        option.signalLogin(UnionAuthActionImplSignalLoginClosure)
    }
}
