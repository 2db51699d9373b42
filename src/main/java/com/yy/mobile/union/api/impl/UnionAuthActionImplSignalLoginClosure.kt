package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.core.init.SignalLoginOption

/** The signal-login part of the Magnet option: the login goes on to the signal channel. */
internal object UnionAuthActionImplSignalLoginClosure : (SignalLoginOption) -> Unit {
    override fun invoke(signalLogin: SignalLoginOption) {
        // Always on, so every Magnet init built with this turns signal login on.
        signalLogin.enable = true
    }
}
