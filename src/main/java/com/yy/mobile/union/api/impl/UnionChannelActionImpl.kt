/*
 * Builds and fires the intent that sends a union user into a live channel given by sid and ssid.
 * instance() returns a new fluent builder; each setter stores one value and returns the builder.
 * joinChannel hands off to the live plugin, and the inner step copies the chosen values into an
 * Intent for Small.startAction. The union extend map is also kept on the shared object, where
 * other code can read it after the join.
 */
package com.yy.mobile.union.api.impl

import android.app.Activity
import android.content.Intent

import com.yy.android.small.Small
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.plugin.PluginHelper

@Suppress("EXPERIMENTAL_API_USAGE")
object UnionChannelActionImpl : Union2YYChannelIntent {
    /**
     * Each call returns a new builder, so settings never carry over between channel joins.
     */
    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder = ChannelIntentBuilderImpl(sid, ssid)

    open class ChannelIntentBuilderImpl constructor(
        private val sid: Long,
        private val ssid: Long
    ) : Union2YYChannelIntent.ChannelIntentBuilder {

        // Unset fields stay null or default (recommend 0, from -1) and are put into the intent or
        // toString as they are.
        private var templateId: String? = null
        private var token: String? = null
        private var recommend: Int = 0
        private var anchorUid: Long? = null
        protected var thumb: String? = null
        protected var from: Int = -1
        private var extendInfo: HashMap<String, String> = HashMap()
        private var unionExtendInfo: HashMap<String, String> = HashMap()
        override fun templateId(templateId: String): ChannelIntentBuilderImpl {
            this.templateId = templateId
            return this
        }

        override fun templateId(templateId: Long): ChannelIntentBuilderImpl {
            // The Long overload stores its decimal text, so templateId(5L) and templateId("5")
            // give the same extra.
            this.templateId = templateId.toString()
            return this
        }

        override fun token(token: String): ChannelIntentBuilderImpl {
            this.token = token
            return this
        }

        override fun recommend(recommend: Int): ChannelIntentBuilderImpl {
            this.recommend = recommend
            return this
        }

        override fun anchorUid(uid: Long): ChannelIntentBuilderImpl {
            this.anchorUid = uid
            return this
        }

        override fun thumb(screenShotUrl: String): ChannelIntentBuilderImpl {
            this.thumb = screenShotUrl
            return this
        }

        override fun from(fromSrc: Int): ChannelIntentBuilderImpl {
            this.from = fromSrc
            return this
        }

        override fun extendInfo(extendInfo: HashMap<String, String>): ChannelIntentBuilderImpl {
            // Keeps the caller's map itself, so changes the caller makes before the join still
            // show in the intent.
            this.extendInfo = extendInfo
            return this
        }


        override fun unionExtendInfo(extendInfo: HashMap<String, String>): ChannelIntentBuilderImpl {
            this.unionExtendInfo = extendInfo
            return this
        }

        open fun joinChannel(activity: Activity?) {
            // joinChannelInner is passed as the callback to PluginHelper.gotoLivePlugin, which
            // decides when the intent is sent.
            PluginHelper.gotoLivePlugin(activity) { joinChannelInner(activity) }
        }

        private fun joinChannelInner(activity: Activity?) {
            // Writes to the singleton, so the most recent join replaces the map left by any
            // earlier one.
            UnionChannelActionImpl.unionExtendInfo = unionExtendInfo
            val intent = Intent("MAIN_ACTIVITY_ON_NEW_INTENT")
                .putExtra("channel_sid", sid)
                .putExtra("channel_ssid", ssid)
                .putExtra("channel_templateId", templateId)
                .putExtra("channel_screenshot_url", thumb)
                .putExtra("token", token)
                .putExtra("recommed", recommend)
                .putExtra("channel_stream_info", extendInfo)
                .putExtra("KEY", "Fuck")
            Small.startAction(intent, activity)
        }

        override fun toString(): String {
            // Neither extend map is included in this text.
            return "ChannelIntentBuilderImpl(sid=$sid, ssid=$ssid, templateId=$templateId, token=$token, recommend=$recommend, anchorUid=$anchorUid, thumb=$thumb, from=$from)"
        }
    }

    /**
     * Null until the first joinChannelInner runs; after that it holds the map from the latest
     * join.
     */
    var unionExtendInfo: Map<String, String>? = null
}
