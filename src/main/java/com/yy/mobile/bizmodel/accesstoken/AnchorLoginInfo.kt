/*
 * Actual UnionLoginInfo of the ANCHORVIVO and ANCHORHEYTAP flavours; it overrides nothing, so it
 * keeps every default.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(ANCHORVIVO::class, ANCHORHEYTAP::class)
class AnchorLoginInfo : UnionLoginInfo()
