package com.yy.mobile.bizmodel.login.union

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual

/** The MeiPai flavour's union login. */
@SpdtActual(MEIPAI::class)
open class MeiPaiLoginUtil : NoPartnerLoginUtil()
