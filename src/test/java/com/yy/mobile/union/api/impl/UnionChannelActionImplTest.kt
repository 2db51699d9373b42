/*
 * Tests that the channel builder from UnionChannelActionImpl.instance starts an intent through the
 * given activity. Each builder value appears as an intent extra. The union extend info map is
 * stored in UnionChannelActionImpl.unionExtendInfo, which tearDown clears so it cannot leak into
 * other tests.
 */
package com.yy.mobile.union.api.impl

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnionChannelActionImplTest {
    @After
    fun tearDown() {
        UnionChannelActionImpl.unionExtendInfo = null
    }

    @Test
    fun joinChannelStartsTheChannelIntent() {
        // A fully set-up Robolectric activity records the intents started through it, so the test
        // can read them back.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        (UnionChannelActionImpl.instance(11L, 22L) as UnionChannelActionImpl.ChannelIntentBuilderImpl)
            .templateId(33L).token("tk").recommend(1).anchorUid(44L).thumb("http://thumb").from(5)
            .extendInfo(hashMapOf("stream" to "s1")).unionExtendInfo(hashMapOf("union" to "u1"))
            .joinChannel(activity)

        // Reads back the intent that joinChannel started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("MAIN_ACTIVITY_ON_NEW_INTENT", intent.action)
        assertEquals(11L, intent.getLongExtra("channel_sid", 0))
        assertEquals(22L, intent.getLongExtra("channel_ssid", 0))
        // templateId is given as the Long 33 and arrives as the string "33".
        assertEquals("33", intent.getStringExtra("channel_templateId"))
        assertEquals("http://thumb", intent.getStringExtra("channel_screenshot_url"))
        assertEquals("tk", intent.getStringExtra("token"))
        assertEquals(1, intent.getIntExtra("recommed", 0))
        assertEquals(hashMapOf("stream" to "s1"), intent.getSerializableExtra("channel_stream_info"))
        assertEquals("Fuck", intent.getStringExtra("KEY"))
        // The union map is checked on UnionChannelActionImpl, not in the intent.
        assertEquals(mapOf("union" to "u1"), UnionChannelActionImpl.unionExtendInfo)
    }
}
