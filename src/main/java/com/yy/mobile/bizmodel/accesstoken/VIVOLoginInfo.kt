/*
 * Actual UnionLoginInfo of the VIVO flavour, keeping every default.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.teldafen.mobile.spdt.annotation.VIVO

@SpdtActual(VIVO::class)
class VIVOLoginInfo : UnionLoginInfo()
