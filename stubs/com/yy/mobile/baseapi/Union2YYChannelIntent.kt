// Stand-in for the YY base API (not served by any registry): the partner's way into a YY channel.
package com.yy.mobile.baseapi

interface Union2YYChannelIntent {
    fun instance(sid: Long, ssid: Long): ChannelIntentBuilder

    interface ChannelIntentBuilder {
        fun templateId(templateId: String): ChannelIntentBuilder
        fun templateId(templateId: Long): ChannelIntentBuilder
        fun token(token: String): ChannelIntentBuilder
        fun recommend(recommend: Int): ChannelIntentBuilder
        fun anchorUid(uid: Long): ChannelIntentBuilder
        fun thumb(screenShotUrl: String): ChannelIntentBuilder
        fun from(fromSrc: Int): ChannelIntentBuilder
        fun extendInfo(extendInfo: HashMap<String, String>): ChannelIntentBuilder
        fun unionExtendInfo(extendInfo: HashMap<String, String>): ChannelIntentBuilder
    }
}
