// Stand-in for the Magnet sign-in SDK's init option (not served by any registry): a data holder.
package com.teldafen.mobile.magnet.core.init

import android.app.Application

enum class CrossProcessMode { North, South, NONE }

interface MagnetLogger {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String, t: Throwable?)
}

class UdbOption {
    var appId: String? = null
}

class ThirdPartyOption {
    var appKey: String? = null
    var source: Pair<String, String>? = null

    fun and(source: String, subSource: String): Pair<String, String> = source to subSource
}

class SignalLoginOption {
    var enable = false
}

class MagnetOption {
    var application: Application? = null
    var enableAutoLogin = false
    var crossProcessMode = CrossProcessMode.NONE
    var appName: String? = null
    var logPath: String? = null
    var logger: MagnetLogger? = null
    val udbOption = UdbOption()
    val thirdPartyOption = ThirdPartyOption()
    val signalLoginOption = SignalLoginOption()

    fun udb(block: UdbOption.() -> Unit) = udbOption.block()

    fun thirdParty(block: ThirdPartyOption.() -> Unit) = thirdPartyOption.block()

    fun signalLogin(block: SignalLoginOption.() -> Unit) = signalLoginOption.block()
}
