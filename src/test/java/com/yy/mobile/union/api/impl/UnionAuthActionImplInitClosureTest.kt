package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.init.MagnetOption
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.uniondif.AppIdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnionAuthActionImplInitClosureTest {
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
    }

    private fun fill(magnetLoginMode: Int): MagnetOption {
        val option = MagnetOption()
        UnionAuthActionImplInitClosure(
            RuntimeEnvironment.getApplication(), Spdt.of(UnionLoginInfo::class.java), magnetLoginMode
        ).invoke(option)
        return option
    }

    @Test
    fun fillsTheMagnetOption() {
        val option = fill(1)
        assertSame(RuntimeEnvironment.getApplication(), option.application)
        assertEquals(false, option.enableAutoLogin)
        assertEquals("yym-udb", option.appName)
        assertEquals("/sdcard/yy/sdklog", option.logPath)
        assertTrue(option.logger is UnionAuthActionImplInitClosure1x1)
        assertEquals("yym-udb", option.udbOption.appId)
        assertEquals("", option.thirdPartyOption.appKey)
        assertEquals("" to "", option.thirdPartyOption.source)
        assertTrue(option.signalLoginOption.enable)
    }

    @Test
    fun crossProcessModeFromLoginMode() {
        assertEquals(CrossProcessMode.North, fill(1).crossProcessMode)
        assertEquals(CrossProcessMode.South, fill(2).crossProcessMode)
        assertEquals(CrossProcessMode.NONE, fill(0).crossProcessMode)
        assertEquals(CrossProcessMode.NONE, fill(3).crossProcessMode)
    }
}
