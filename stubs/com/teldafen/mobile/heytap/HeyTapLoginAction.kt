// Stand-in for the HeyTap partner SDK's login action (not served by any registry): the HEYTAP flavour's actual of
// YY2OPLoginAction. It answers only what the host puts in it and records the dialogs it shows and the binds.
package com.teldafen.mobile.heytap

import android.app.Activity
import android.content.Context

import com.teldafen.mobile.heytap.api.YY2OPLoginAction

object HeyTapLoginAction : YY2OPLoginAction {
    /** Put by the host: whether the OP account is logged in. */
    @Volatile
    var oppoLogined = false

    /** Put by the host: the union code the OP account gives; none until set. */
    @Volatile
    var unionCode: String? = null

    /** The activities the login dialog was shown on. */
    val loginDialogs = mutableListOf<Activity>()

    /** The binds after login: uid to web token. */
    val binds = mutableListOf<Pair<Long, String>>()

    override fun isOppoLogined(): Boolean = oppoLogined

    override fun getUnionCode(context: Context): String? = unionCode

    override fun showLoginDialog(activity: Activity) {
        loginDialogs.add(activity)
    }

    override fun bindAfterLogin(uid: Long, webToken: String) {
        binds.add(uid to webToken)
    }
}
