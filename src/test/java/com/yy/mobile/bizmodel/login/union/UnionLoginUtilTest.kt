/*
 * Tests the HEYTAP flavour's UnionLoginUtil against the test doubles of HeyTapLoginAction and
 * Magnet. It covers showing the login dialog, syncing the union login state, the fail codes posted
 * on RxBus, and reading the open id and token from Magnet's state. All of these doubles are
 * static, so tearDown clears every field a test may set.
 */
package com.yy.mobile.bizmodel.login.union

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.teldafen.mobile.heytap.HeyTapLoginAction
import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.ThirdPartyInfo
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ipc.IPCManager
import com.yy.mobile.ipc.IpcApiSetting
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.util.activity.YYActivityManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnionLoginUtilTest {
    companion object {
        /** The day of the last sync: each sync comes a day after the last, past the sync throttle. */
        private var days = 0L
    }

    private lateinit var util: UnionLoginUtil

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Spdt.setFlavor(HEYTAP())
        // For HEYTAP, Spdt gives an OPLoginUtil, as SpdtFactoryTest checks.
        util = Spdt.of(UnionLoginUtil::class.java)
    }

    @After
    fun tearDown() {
        Spdt.setFlavor(SpdtFlavor())
        Magnet.currentState = null
        Magnet.acceptedUnionCode = null
        Magnet.loginFailReason = null
        Magnet.loginCodes.clear()
        HeyTapLoginAction.oppoLogined = false
        HeyTapLoginAction.unionCode = null
        HeyTapLoginAction.loginDialogs.clear()
        YYActivityManager.INSTANCE.currentActivity = null
        IPCManager.instance.ipcApiSetting = null
        BasicConfig.getInstance().appContext = null
    }

    private fun sync(onLoginFail: () -> Unit = {}) {
        // days starts at 0, so the first sync runs at day 1 and the next at day 2; since JUnit
        // makes a new instance per test, the companion keeps the clock moving forward across tests
        // too.
        SystemClock.setCurrentTimeMillis(Duration.ofDays(++days).toMillis())
        util.synchronizeUnionLoginState(onLoginFail)
        // Lets the main looper run whatever the sync posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logsInThroughTheOpAccount() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        YYActivityManager.INSTANCE.currentActivity = activity
        util.showLoginDialog(null)
        // The dialog goes to the activity YYActivityManager reports as current.
        assertEquals(listOf(activity), HeyTapLoginAction.loginDialogs)

        HeyTapLoginAction.oppoLogined = true
        HeyTapLoginAction.unionCode = "code-1"
        Magnet.acceptedUnionCode = "code-1"
        // The partner is logged in and its code is one Magnet accepts, so the sync ends in a login
        // with exactly that one code.
        sync()
        assertTrue(Magnet.isLogin())
        assertEquals(listOf("code-1"), Magnet.loginCodes)
    }

    /** The fail codes posted on RxBus by a sync whose login with [code] fails for [reason]. */
    private fun failedSync(code: String?, reason: String?): List<Int> {
        HeyTapLoginAction.oppoLogined = true
        HeyTapLoginAction.unionCode = code
        Magnet.loginFailReason = reason
        Magnet.loginCodes.clear()
        val codes = mutableListOf<Int>()
        // Subscribed before the sync and disposed after it, so each call collects only its own
        // sync's fail codes.
        val events = RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java)
            .subscribe { codes.add(it.error.code) }
        var fails = 0
        sync { fails++ }
        events.dispose()
        // Each failed sync calls onLoginFail exactly once.
        assertEquals(1, fails)
        return codes
    }

    @Test
    fun failedLoginsEndIn2123ForSpecialReasonsElse2003AfterRetries() {
        // This reason gives 2123 after a single login attempt.
        assertEquals(listOf(2123), failedSync("code-1", "账号存在安全风险"))
        assertEquals(1, Magnet.loginCodes.size)

        // Any other reason gives 2003, and the codes list holds 2 entries, which shows the login
        // was tried again before giving up.
        assertEquals(listOf(2003), failedSync("code-1", "密码错误"))
        assertEquals(2, Magnet.loginCodes.size)

        // No union code from the partner.
        assertEquals(listOf(2003), failedSync(null, null))
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun loginDialogAnswersWithTheSignInState() {
        Magnet.currentState = LoginState()
        util.showLoginDialog(null)
        // Already logged in: no toast is shown.
        assertNull(ShadowToast.getLatestToast())

        Magnet.currentState = InterruptState()
        util.showLoginDialog(null)
        // An interrupted state answers the dialog with this toast instead.
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun syncLogsOutInServerModeOrWithoutTheOpAccount() {
        HeyTapLoginAction.oppoLogined = true
        Magnet.currentState = LoginState()
        IPCManager.instance.ipcApiSetting = IpcApiSetting.Server
        // Server mode logs out even though the partner account is logged in.
        sync()
        assertFalse(Magnet.isLogin())

        HeyTapLoginAction.oppoLogined = false
        Magnet.currentState = LoginState()
        IPCManager.instance.ipcApiSetting = IpcApiSetting.Client
        // Client mode still logs out when the partner account is not logged in.
        sync()
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun openIdAndTokenComeFromMagnetsLoginState() {
        // Both the open id and the token come from the ThirdPartyInfo in Magnet's login state.
        Magnet.currentState = LoginState(ThirdPartyInfo("open-1", "token-1"))
        assertEquals("open-1", util.unionOpenId)
        assertEquals(OauthToken("open-1", "token-1"), util.unionToken.blockingGet())

        Magnet.currentState = InterruptState()
        assertNull(util.unionOpenId)
        // Without a login state, the open id is null and the token is an empty pair, the same
        // shape NoPartnerLoginUtil returns.
        assertEquals(OauthToken("", ""), util.unionToken.blockingGet())
    }
}
