/*
 * Carries one entry of a slidable channel list between Android components and to and from JSON.
 * Identity fields (uid, sid, ssid, tpl, liveType) are final, while token, thumbnail, name, the
 * watched/ended flags and stream info stay mutable. Stream info is held both as an object and as a
 * cached JSON string. Only the stream-info constructor and convertStreamInfoStr refresh that
 * string. Two entries are equal when uid and ssid match.
 */
package com.garvato.core.channel.slipchannel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garvato.core.live.basedata.BaseNetDataUtil;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.StreamInfo;

/**
 * 滑动列表信息
 */
public class SlipChannelInfo implements Parcelable {

    /**
     * 主播UID
     */
    @SerializedName("uid")
    public final long uid;

    /**
     * 子频道ID
     */
    @SerializedName("sid")
    public final long sid;

    /**
     * 顶级频道ID
     */
    @SerializedName("ssid")
    public final long ssid;

    /**
     * 登录模式
     */
    public final long tpl;

    /**
     * roomid 当liveType=5,倒播
     */
    @SerializedName(value = "type", alternate = "liveType")
    public final int liveType;

    /**
     * 看播视频token 当liveType=5,倒播
     */
    @SerializedName("token")
    public String token;

    /**
     * 缩略图
     */
    @SerializedName("avatar")
    public String thumb;

    /**
     * 房间名
     */
    @SerializedName("name")
    public String name;

    /**
     * 是否已加载
     */
    public boolean watched;

    /**
     * 是否已结束
     */
    public boolean ended = false;

    /**
     * Filled by Gson from the "streamInfo" key or by the stream-info constructor; assigning it
     * later leaves streamInfoStr unchanged until convertStreamInfoStr runs.
     */
    @SerializedName("streamInfo")
    public StreamInfo streamInfo;

    /**
     * streamInfo 的 JSON 字符串
     */
    private String streamInfoStr;

    /**
     * Copies identity and token from the home item; thumb falls back in the order thumb, thumb2,
     * pic, so an item with thumb null and thumb2 "b.jpg" gets "b.jpg", and all three null leaves
     * thumb null.
     */
    public SlipChannelInfo(HomeItemInfo homeItemInfo) {
        this(homeItemInfo.uid, homeItemInfo.sid, homeItemInfo.ssid, homeItemInfo.tpl, homeItemInfo.type, homeItemInfo.token);
        thumb = homeItemInfo.thumb != null ? homeItemInfo.thumb : (homeItemInfo.thumb2 != null ? homeItemInfo.thumb2 : homeItemInfo.pic);
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl) {
        // Defaults liveType to 0 and token to an empty string.
        this(uid, sid, ssid, tpl, 0, "");
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, String thumb) {
        // Assigns every final field directly with liveType 0 and an empty token, because none of
        // the chained constructors takes a thumb.
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.liveType = 0;
        this.token = "";
        this.thumb = thumb;
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, String thumb, StreamInfo streamInfo) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.liveType = 0;
        this.token = "";
        this.thumb = thumb;
        this.streamInfo = streamInfo;
        // Caches the JSON form now, so getStreamInfoStr returns it without a later
        // convertStreamInfoStr call.
        streamInfoStr = BaseNetDataUtil.getMGson().toJson(streamInfo);
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType) {
        this(uid, sid, ssid, tpl, liveType, "");
    }

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, int liveType, String token) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.liveType = liveType;
        this.token = token;
    }

    public SlipChannelInfo(Parcel source) {
        // Reads fields in exactly the order writeToParcel writes them; adding or reordering a
        // field in one method without the other shifts every later read.
        uid = source.readLong();
        sid = source.readLong();
        ssid = source.readLong();
        tpl = source.readLong();
        liveType = source.readInt();
        token = source.readString();
        thumb = source.readString();
        // Booleans travel as ints, and only 1 means true.
        watched = source.readInt() == 1;
        name = source.readString();
        ended = source.readInt() == 1;
        streamInfoStr = source.readString();
        // Rebuilds the object from the second JSON string rather than from streamInfoStr, which
        // may be stale; a null string read back gives a null streamInfo.
        streamInfo = BaseNetDataUtil.getMGson().fromJson(source.readString(), StreamInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(sid);
        dest.writeLong(ssid);
        dest.writeLong(tpl);
        dest.writeInt(liveType);
        // A null token is written as an empty string, so after a round trip token is "" rather
        // than null.
        dest.writeString(token == null ? "" : token);
        dest.writeString(thumb);
        dest.writeInt(watched ? 1 : 0);
        dest.writeString(name);
        dest.writeInt(ended ? 1 : 0);
        dest.writeString(streamInfoStr);
        // Serializes the current streamInfo afresh, independent of the cached streamInfoStr
        // written just before.
        dest.writeString(streamInfo == null ? null : BaseNetDataUtil.getMGson().toJson(streamInfo));
    }

    @Override
    public boolean equals(Object other) {
        // Only uid and ssid decide equality, so entries that differ in sid, tpl, liveType or any
        // mutable field still count as the same element in collections.
        if (other instanceof SlipChannelInfo) {
            SlipChannelInfo that = (SlipChannelInfo) other;
            return this == that
                    || (this.uid == that.uid && this.ssid == that.ssid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into an int and combines uid first, then ssid, matching the two
        // fields equals compares; for example uid 5 and ssid 0 give 31 * 5 + 0 = 155.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        return result;
    }

    /**
     * Required by Parcelable to rebuild instances through the Parcel constructor.
     */
    public static final Creator<SlipChannelInfo> CREATOR = new Creator<SlipChannelInfo>() {
        @Override
        public SlipChannelInfo createFromParcel(Parcel source) {
            return new SlipChannelInfo(source);
        }

        @Override
        public SlipChannelInfo[] newArray(int size) {
            return new SlipChannelInfo[size];
        }
    };

    public String getStreamInfoStr() {
        return streamInfoStr;
    }

    /**
     * 将streamInfo序列化为streamInfoStr
     */
    public void convertStreamInfoStr() {
        // With a null streamInfo the previous string is kept rather than cleared.
        if (streamInfo != null) {
            streamInfoStr = BaseNetDataUtil.getMGson().toJson(streamInfo);
        }
    }

    @Override
    public String toString() {
        // Omits name, the watched and ended flags and stream info.
        return "SlipChannelInfo{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", tpl=" + tpl +
                ", liveType=" + liveType +
                ", token=" + token +
                ", thumb=" + thumb + '}';
    }

}
