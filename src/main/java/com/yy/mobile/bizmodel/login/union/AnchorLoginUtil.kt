package com.yy.mobile.bizmodel.login.union

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtActual

/** The anchor flavours' union login. */
@SpdtActual(ANCHORVIVO::class, ANCHORHEYTAP::class)
open class AnchorLoginUtil : NoPartnerLoginUtil()
