/*
 * Switches and queries the audience's video quality and line, and registers the listeners of their
 * changes and of switch states.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.List;
import java.util.Map;

/** Video qualities and lines of the audience; line numbers are global (across video sources) unless named local. */
public interface IAudienceVideoQualityManager {
    void switchVideoQuality(AudienceVideoQuality quality, int globalLineNum);

    /**
     * Names no line, unlike the other switchVideoQuality forms.
     */
    @Deprecated
    void switchVideoQuality(AudienceVideoQuality quality);

    /**
     * Counts the line inside the given video source; as boxed Integers, both arguments can be
     * null.
     */
    void switchVideoQuality(AudienceVideoQuality quality, Integer localLineNum, Integer videoSource);

    void switchVideoQualityLine(int globalLineNum);

    AudienceVideoQuality getSelectedVideoQuality();

    List<AudienceVideoQuality> getAvailableVideoQualities();

    int getCurrentVideoLine();

    List<Integer> getCurrentQualityVideoLines();

    /**
     * Same shape as the map onStreamLineInfoChange receives: each global line mapped to its
     * qualities.
     */
    Map<Integer, List<AudienceVideoQuality>> getFullQualityVideoLines();

    void addVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener);

    void removeVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener);

    void addVideoQualityOpStateListener(IAudienceQualityOpStateListener listener);

    void removeVideoQualityOpStateListener(IAudienceQualityOpStateListener listener);
}
