package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.core.init.UdbOption
import com.yy.mobile.uniondif.AppIdConfig

/** The udb part of the Magnet option: the app's udb app id. */
internal object UnionAuthActionImplUdbClosure : (UdbOption) -> Unit {
    override fun invoke(udb: UdbOption) {
        // Read on each invoke, so the current AppIdConfig value is used.
        udb.appId = AppIdConfig.getAppIds().udbAppId
    }
}
