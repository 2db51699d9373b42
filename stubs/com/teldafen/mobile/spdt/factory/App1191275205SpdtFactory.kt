// Stand-in for the app's SPDT factory of YY2OPLoginAction (the app is outside this module): HEYTAP's partner action.
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.HeyTapLoginAction
import com.teldafen.mobile.heytap.api.YY2OPLoginAction
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex

/** Named by the rule: "App" + "com.teldafen.mobile.heytap.api.YY2OPLoginAction".hashCode() + "SpdtFactory". */
@SpdtIndex(clsName = "com.teldafen.mobile.heytap.api.YY2OPLoginAction")
class App1191275205SpdtFactory : SpdtExpectToActualFactory<YY2OPLoginAction> {
    override fun create(): YY2OPLoginAction? = if (Spdt.currentFlavor() is HEYTAP) HeyTapLoginAction else null
}
