/*
 * Wraps a live-kit VideoGearInfo as a quality. Only the gear level counts for equals and hashCode,
 * so name, code rate and the mock flag never tell two qualities apart.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.yylivekit.model.VideoGearInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A video quality (gear) the audience can play. Equal by gear level, so that a mock default stands for the
 * stream's own gear of that level until that one is known.
 */
public class AudienceVideoQuality {
    /**
     * Code rate 0 and isMock mark these as placeholders. VideoGearInfo(3, "HD", 1200) passed
     * through from equals DEFAULT_HD, so CollectionUtils.update on [DEFAULT_STANDARD, DEFAULT_HD]
     * with it replaces index 1 and returns 1.
     */
    public static final AudienceVideoQuality DEFAULT_STANDARD = new AudienceVideoQuality(2, "standard", 0, true);
    public static final AudienceVideoQuality DEFAULT_HD = new AudienceVideoQuality(3, "HD", 0, true);

    private final int mGear;
    private final String mName;
    private final int mCodeRate;
    private final boolean mIsMock;

    private AudienceVideoQuality(int gear, String name, int codeRate, boolean isMock) {
        mGear = gear;
        mName = name;
        mCodeRate = codeRate;
        mIsMock = isMock;
    }

    public static AudienceVideoQuality from(VideoGearInfo gearInfo) {
        // A null gear gives null, not a mock.
        return gearInfo == null ? null : new AudienceVideoQuality(gearInfo.gear, gearInfo.name, gearInfo.codeRate, false);
    }

    public static List<AudienceVideoQuality> fromList(List<VideoGearInfo> gearInfos) {
        List<AudienceVideoQuality> qualities = new ArrayList<>();
        if (gearInfos != null) {
            for (VideoGearInfo gearInfo : gearInfos) {
                // A null list and null entries are skipped, so the result is never null and holds
                // no null.
                if (gearInfo != null) {
                    qualities.add(from(gearInfo));
                }
            }
        }
        return qualities;
    }

    /**
     * The mock flag is lost: a default becomes a VideoGearInfo with code rate 0.
     */
    public VideoGearInfo toGearInfo() {
        return new VideoGearInfo(mGear, mName, mCodeRate);
    }

    public int getCodeRate() {
        return mCodeRate;
    }

    public boolean isMock() {
        return mIsMock;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudienceVideoQuality && ((AudienceVideoQuality) o).mGear == mGear;
    }

    @Override
    public int hashCode() {
        return mGear;
    }

    @Override
    public String toString() {
        return "AudienceVideoQuality{" + mGear + ", " + mName + ", " + mCodeRate + (mIsMock ? ", mock}" : "}");
    }
}
