// Stand-in for yylivekit's live info (not served by any registry): an anchor's (or a mix's) stream on a video source.
// Equal to its updated self: same uid, mic, source and mix flag; the streams are the newer data.
package com.yy.yylivekit.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class LiveInfo {
    public final long uid;
    public int micNo;
    public final int source;
    public final boolean isMix;
    public final List<StreamInfo> streamInfoList;

    public LiveInfo(long uid, int micNo, int source, boolean isMix, StreamInfo... streams) {
        this.uid = uid;
        this.micNo = micNo;
        this.source = source;
        this.isMix = isMix;
        this.streamInfoList = new ArrayList<>(Arrays.asList(streams));
    }

    public boolean hasVideo() {
        return firstVideo() != null;
    }

    /** Offered on numbered video sources (0 is the single default source). */
    public boolean isMultiSource() {
        return source > 0;
    }

    public BuzInfo getBuzInfo() {
        StreamInfo.Video video = firstVideo();
        return video == null ? null : video.buzInfo;
    }

    public List<VideoGearInfo> getVideoQuality() {
        List<VideoGearInfo> gears = new ArrayList<>();
        for (StreamInfo streamInfo : streamInfoList) {
            if (streamInfo.video != null) {
                gears.add(streamInfo.video.gear);
            }
        }
        return gears;
    }

    private StreamInfo.Video firstVideo() {
        for (StreamInfo streamInfo : streamInfoList) {
            if (streamInfo.video != null) {
                return streamInfo.video;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LiveInfo)) {
            return false;
        }
        LiveInfo other = (LiveInfo) o;
        return uid == other.uid && micNo == other.micNo && source == other.source && isMix == other.isMix;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, micNo, source, isMix);
    }

    @Override
    public String toString() {
        return "LiveInfo{uid=" + uid + ", micNo=" + micNo + ", source=" + source + ", isMix=" + isMix
                + ", streams=" + streamInfoList + "}";
    }
}
