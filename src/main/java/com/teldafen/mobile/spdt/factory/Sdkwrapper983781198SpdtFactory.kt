/*
 * Picks the UnionLoginInfo implementation for the current build flavor, as the factory registered
 * for that class name through its SpdtIndex annotation.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.bizmodel.accesstoken.AnchorLoginInfo
import com.yy.mobile.bizmodel.accesstoken.MeiPaiLoginInfo
import com.yy.mobile.bizmodel.accesstoken.OPLoginInfo
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.bizmodel.accesstoken.VIVOLoginInfo

/**
 * <p> SPDT Actual Factory for [com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo]
 */
@SpdtIndex(clsName = "com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo")
class Sdkwrapper983781198SpdtFactory : SpdtExpectToActualFactory<UnionLoginInfo> {
    override fun create(): UnionLoginInfo? {
        // Matches on the runtime class of the flavor object, so any flavor instance of a listed
        // class selects that branch; each call builds a new instance.
        return when (Spdt.currentFlavor()::class) {
            
            MEIPAI::class -> MeiPaiLoginInfo() 
            
            // ANCHORVIVO and ANCHORHEYTAP both get AnchorLoginInfo.
            ANCHORVIVO::class -> AnchorLoginInfo() 
            
            ANCHORHEYTAP::class -> AnchorLoginInfo() 
            
            HEYTAP::class -> OPLoginInfo() 
            
            // Any flavor class not listed here makes create return null, so callers must handle a
            // missing implementation.
            VIVO::class -> VIVOLoginInfo() 
            else -> null
        }
    }
}
