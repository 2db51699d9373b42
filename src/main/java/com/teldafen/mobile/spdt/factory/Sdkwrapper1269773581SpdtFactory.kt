/*
 * Picks the UnionLoginUtil implementation for the build flavor reported by Spdt. The SpdtIndex
 * annotation links this factory to that class by name.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.bizmodel.login.union.AnchorLoginUtil
import com.yy.mobile.bizmodel.login.union.MeiPaiLoginUtil
import com.yy.mobile.bizmodel.login.union.OPLoginUtil
import com.yy.mobile.bizmodel.login.union.UnionLoginUtil

/**
 * <p> SPDT Actual Factory for [com.yy.mobile.bizmodel.login.union.UnionLoginUtil]
 */
@SpdtIndex(clsName = "com.yy.mobile.bizmodel.login.union.UnionLoginUtil")
class Sdkwrapper1269773581SpdtFactory : SpdtExpectToActualFactory<UnionLoginUtil> {
    /**
     * Builds a new instance on every call. Both anchor flavors share AnchorLoginUtil. Any flavor
     * not listed here returns null, so callers must handle having no implementation.
     */
    override fun create(): UnionLoginUtil? {
        // The match is on the flavor object's runtime class, not on equality. A flavor is accepted
        // only if its exact class is one of the listed annotation types.
        return when (Spdt.currentFlavor()::class) {
            
            ANCHORVIVO::class -> AnchorLoginUtil() 
            
            ANCHORHEYTAP::class -> AnchorLoginUtil() 
            
            HEYTAP::class -> OPLoginUtil() 
            
            MEIPAI::class -> MeiPaiLoginUtil() 
            else -> null
        }
    }
}
