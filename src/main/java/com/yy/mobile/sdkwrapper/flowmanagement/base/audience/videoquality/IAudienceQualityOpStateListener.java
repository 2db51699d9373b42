/*
 * Called with the previous and the new QualityOpState when a quality switch changes state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState;

public interface IAudienceQualityOpStateListener {
    void onQualityOpStateChange(QualityOpState from, QualityOpState to);
}
