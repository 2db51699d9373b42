/*
 * Actual UnionLoginInfo of the MEIPAI flavour, keeping every default.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(MEIPAI::class)
class MeiPaiLoginInfo : UnionLoginInfo()
