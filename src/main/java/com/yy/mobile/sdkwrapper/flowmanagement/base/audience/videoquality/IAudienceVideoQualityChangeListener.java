/*
 * Callbacks for changes to the playable qualities, to each global line's qualities, and to the
 * line and quality being played; AndienceVideoQualityEventHandler keeps them.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.List;
import java.util.Map;

public interface IAudienceVideoQualityChangeListener {
    void onVideoQualitiesChange(List<AudienceVideoQuality> qualities);

    /** globalLineQualities: global line -> its qualities. */
    void onStreamLineInfoChange(Map<Integer, List<AudienceVideoQuality>> globalLineQualities);

    void onCurStreamLineChange(int globalLine, AudienceVideoQuality quality);
}
