// Stand-in for yylivekit's stream info (not served by any registry): one stream of a live info; video is null for audio.
package com.yy.yylivekit.model;

public class StreamInfo {
    public final Video video;

    public StreamInfo(Video video) {
        this.video = video;
    }

    public MixVideoLayout getMixVideoLayout() {
        return video == null ? null : video.mixLayout;
    }

    /** A video gear and the lines it is served on. */
    public static class Video {
        public int appId;
        public int width;
        public int height;
        public int frameRate;
        public int clientType;
        public VideoGearInfo gear;
        public int[] lines = {0};
        public MixVideoLayout mixLayout;
        public BuzInfo buzInfo;

        @Override
        public String toString() {
            return "Video{" + width + "x" + height + ", " + gear + "}";
        }
    }
}
