package com.yy.mobile.bizmodel.login.union

import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.ThirdPartyInfo
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ipc.IPCManager
import com.yy.mobile.ipc.IpcApiSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnionLoginUtilTest {
    private lateinit var util: UnionLoginUtil

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Spdt.setFlavor(HEYTAP())
        util = Spdt.of(UnionLoginUtil::class.java)
    }

    @After
    fun tearDown() {
        Spdt.setFlavor(SpdtFlavor())
        Magnet.currentState = null
        IPCManager.instance.ipcApiSetting = null
        BasicConfig.getInstance().appContext = null
    }

    @Test
    fun loginDialogAnswersWithTheSignInState() {
        Magnet.currentState = LoginState()
        util.showLoginDialog(null)
        assertNull(ShadowToast.getLatestToast())

        Magnet.currentState = InterruptState()
        util.showLoginDialog(null)
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())

        // No partner login action in this build.
        Magnet.currentState = null
        util.showLoginDialog(null)
        assertEquals("老哥你还没登录呢", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverModeLogsOutInsteadOfLoggingIn() {
        Magnet.currentState = LoginState()
        IPCManager.instance.ipcApiSetting = IpcApiSetting.Server
        util.synchronizeUnionLoginState()
        assertFalse(Magnet.isLogin())

        // Not an integration package: the sign-in is left as it is.
        Magnet.currentState = LoginState()
        IPCManager.instance.ipcApiSetting = IpcApiSetting.Client
        util.synchronizeUnionLoginState()
        assertTrue(Magnet.isLogin())
    }

    @Test
    fun openIdAndTokenComeFromMagnetsLoginState() {
        Magnet.currentState = LoginState(ThirdPartyInfo("open-1", "token-1"))
        assertEquals("open-1", util.unionOpenId)
        assertEquals(OauthToken("open-1", "token-1"), util.unionToken.blockingGet())

        Magnet.currentState = InterruptState()
        assertNull(util.unionOpenId)
        assertEquals(OauthToken("", ""), util.unionToken.blockingGet())
    }
}
