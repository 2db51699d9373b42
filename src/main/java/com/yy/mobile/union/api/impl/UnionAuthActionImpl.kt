/*
 * Looks up a UnionLoginInfo through Spdt and, only when one is found, starts Magnet with a closure
 * built from the app, that info and the login mode.
 */
package com.yy.mobile.union.api.impl

import android.app.Application

import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.util.log.MLog

/** Starts the union login SDK (Magnet) with the current flavour's [UnionLoginInfo]. */
object UnionAuthActionImpl {
    private const val TAG = "UnionAuthActionImpl"

    fun init(app: Application, magnetLoginMode: Int) {
        // Spdt.of may return null; the elvis with run logs and returns from init, so Magnet.init
        // is never reached without login info.
        val unionInfo = Spdt.of(UnionLoginInfo::class.java) ?: run {
            MLog.info(TAG, "init: the flavour has no UnionLoginInfo, Magnet not started")
            return
        }
        Magnet.init(UnionAuthActionImplInitClosure(app, unionInfo, magnetLoginMode))
    }
}
