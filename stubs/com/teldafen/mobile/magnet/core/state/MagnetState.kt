// Stand-in for the Magnet sign-in SDK's states (not served by any registry): plain data holders.
package com.teldafen.mobile.magnet.core.state

open class MagnetState

/** Signed in; through a third party when [thirdPartyInfo] is set. */
class LoginState(val thirdPartyInfo: ThirdPartyInfo? = null, val webToken: String = "") : MagnetState()

/** The third-party account a login went through. */
class ThirdPartyInfo(val openId: String, val accessToken: String)

/** The network broke off the sign-in. */
class InterruptState : MagnetState()
