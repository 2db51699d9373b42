// Stand-in for yylivekit's video gear (not served by any registry): a quality level, its name and code rate.
package com.yy.yylivekit.model;

public class VideoGearInfo {
    public final int gear;
    public final String name;
    public final int codeRate;

    public VideoGearInfo(int gear, String name, int codeRate) {
        this.gear = gear;
        this.name = name;
        this.codeRate = codeRate;
    }

    @Override
    public String toString() {
        return "VideoGearInfo{" + gear + ", " + name + ", " + codeRate + "}";
    }
}
