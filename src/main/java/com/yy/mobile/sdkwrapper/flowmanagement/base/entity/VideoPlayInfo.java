/*
 * Snapshot of one mic's video. The uid, mic position and mix flag come from the caller; the rest
 * is copied from a StreamInfo.Video at construction, so later changes to that Video do not reach
 * it. Equality and hash cover all nine fields.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.yylivekit.model.StreamInfo;

import java.util.Objects;

/** The video played on one mic (a mic of a mix layout too). */
public class VideoPlayInfo {
    public final long uid;
    public final int micPos;
    public final int width;
    public final int height;
    public final int codeRate;
    public final int frameRate;
    public final boolean isMixLayout;
    public final int clientType;
    public final int appId;

    /**
     * video must not be null, since its fields are read directly. For example, the example's
     * 1280x720 video with a gear of code rate 1200 gives width 1280, height 720 and codeRate 1200.
     */
    public VideoPlayInfo(long uid, int micPos, StreamInfo.Video video, boolean isMixLayout) {
        this.uid = uid;
        this.micPos = micPos;
        this.width = video.width;
        this.height = video.height;
        // Without a gear, the code rate is 0.
        this.codeRate = video.gear == null ? 0 : video.gear.codeRate;
        this.frameRate = video.frameRate;
        this.isMixLayout = isMixLayout;
        this.clientType = video.clientType;
        this.appId = video.appId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoPlayInfo)) {
            return false;
        }
        VideoPlayInfo that = (VideoPlayInfo) o;
        return uid == that.uid && micPos == that.micPos && width == that.width && height == that.height
                && codeRate == that.codeRate && frameRate == that.frameRate && isMixLayout == that.isMixLayout
                && clientType == that.clientType && appId == that.appId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, micPos, width, height, codeRate, frameRate, isMixLayout, clientType, appId);
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{uid=" + uid + ", micPos=" + micPos + ", " + width + "x" + height + ", codeRate="
                + codeRate + ", frameRate=" + frameRate + ", isMixLayout=" + isMixLayout + ", clientType="
                + clientType + ", appId=" + appId + "}";
    }
}
