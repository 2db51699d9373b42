/*
 * Actual UnionLoginInfo of the HEYTAP flavour, keeping every default.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(HEYTAP::class)
class OPLoginInfo : UnionLoginInfo()
