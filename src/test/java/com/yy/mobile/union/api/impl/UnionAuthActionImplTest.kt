/*
 * Tests how UnionAuthActionImpl.init fills the option it starts Magnet with. The inputs are the
 * application, the udb app id from AppIdConfig, the SDK log path from BasicConfig and the login
 * mode passed in. setUp puts in the HEYTAP flavour and those config values. tearDown resets each
 * one and clears Magnet.option, so every test starts with Magnet unstarted.
 */
package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetOption
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.uniondif.AppIdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnionAuthActionImplTest {
    @Before
    fun setUp() {
        Spdt.setFlavor(HEYTAP())
        AppIdConfig.getAppIds().udbAppId = "yym-udb"
        BasicConfig.getInstance().sdkLogDirPath = "/sdcard/yy/sdklog"
    }

    @After
    fun tearDown() {
        Spdt.setFlavor(SpdtFlavor())
        AppIdConfig.getAppIds().udbAppId = null
        BasicConfig.getInstance().sdkLogDirPath = null
        Magnet.option = null
    }

    private fun init(magnetLoginMode: Int): MagnetOption? {
        UnionAuthActionImpl.init(RuntimeEnvironment.getApplication(), magnetLoginMode)
        // Magnet.option stays null unless init started Magnet, so a null here means no start.
        return Magnet.option
    }

    @Test
    fun startsMagnetWithTheFilledOption() {
        val option = init(1)!!
        assertSame(RuntimeEnvironment.getApplication(), option.application)
        assertEquals(false, option.enableAutoLogin)
        assertEquals(CrossProcessMode.North, option.crossProcessMode)
        assertEquals("yym-udb", option.appName)
        assertEquals("/sdcard/yy/sdklog", option.logPath)
        assertTrue(option.logger is UnionAuthActionImplLogger)
        assertEquals("yym-udb", option.udbOption.appId)
        assertEquals("", option.thirdPartyOption.appKey)
        // The third-party source is a pair of two empty strings, like the empty app key.
        assertEquals("" to "", option.thirdPartyOption.source)
        assertTrue(option.signalLoginOption.enable)
    }

    @Test
    fun crossProcessModeFromLoginMode() {
        // Login mode 1 gives North, 2 gives South, and 0 or 3 give NONE.
        assertEquals(CrossProcessMode.South, init(2)!!.crossProcessMode)
        assertEquals(CrossProcessMode.NONE, init(0)!!.crossProcessMode)
        assertEquals(CrossProcessMode.NONE, init(3)!!.crossProcessMode)
    }

    @Test
    fun flavourWithoutLoginInfoLeavesMagnetUnstarted() {
        Spdt.setFlavor(SpdtFlavor())
        // With a plain SpdtFlavor, init does not start Magnet, so the option stays null.
        assertNull(init(1))
    }
}
