/*
 * Checks that YBugWrapper.initYBugWrapper starts YBug only when the default shared preference
 * isYBugPro is true. On start, YBug gets the flavour's name as channel key, the application and
 * the log dir from BasicConfig.
 */
package com.yy.mobile

import android.os.Looper
import android.preference.PreferenceManager
import com.duowan.qa.ybug.YBug
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.config.BasicConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YBugWrapperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Gives YBugWrapper the context and log dir it reads from BasicConfig.
        BasicConfig.getInstance().appContext = app
        BasicConfig.getInstance().logDirPath = "/sdcard/yy/log"
        // The VIVO flavour is what becomes the channel key "VIVO".
        Spdt.setFlavor(VIVO())
    }

    @After
    fun tearDown() {
        // These are static and shared across tests, so all three are undone.
        Spdt.setFlavor(SpdtFlavor())
        BasicConfig.getInstance().appContext = null
        BasicConfig.getInstance().logDirPath = null
    }

    @Test
    fun startsYBugWhenThePreferenceIsSet() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isYBugPro", true).commit()
        // startCount keeps growing across tests, so the check compares against the count taken
        // before the call.
        val starts = YBug.startCount
        YBugWrapper.initYBugWrapper()
        // The start is only seen after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(starts + 1, YBug.startCount)
        assertEquals("VIVO", YBug.channelKey)
        assertSame(app, YBug.application)
        assertEquals("/sdcard/yy/log", YBug.logDir)
    }

    @Test
    fun notStartedWithoutThePreference() {
        // This test writes no preference, so the count must stay as it was.
        val starts = YBug.startCount
        YBugWrapper.initYBugWrapper()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(starts, YBug.startCount)
    }
}
