// Stand-in for the Magnet sign-in SDK (not served by any registry): holds the state the host puts it in.
package com.teldafen.mobile.magnet.southpole

import com.teldafen.mobile.magnet.core.init.MagnetOption
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.MagnetState

object Magnet {
    /** Put by the host: null while nobody is signed in. */
    @Volatile
    var currentState: MagnetState? = null

    /** The union codes a login was asked with. */
    val loginCodes = mutableListOf<String>()

    /** Put by the host: the union code a login is accepted with. */
    var acceptedUnionCode: String? = null

    /** Put by the host: the reason a login with any other union code fails. */
    var loginFailReason: String? = null

    /** The option Magnet was started with; null until [init]. */
    var option: MagnetOption? = null

    fun init(fill: (MagnetOption) -> Unit) {
        option = MagnetOption().also(fill)
    }

    fun isLogin(): Boolean = currentState is LoginState

    fun logout() {
        currentState = null
    }

    fun getWebToken(): String = (currentState as? LoginState)?.webToken ?: ""

    /** Records the code; signs in with the accepted code, else answers the fail reason. */
    fun loginByUnionCode(code: String): String? {
        loginCodes.add(code)
        if (code != acceptedUnionCode) {
            return loginFailReason
        }
        currentState = LoginState()
        return null
    }
}
