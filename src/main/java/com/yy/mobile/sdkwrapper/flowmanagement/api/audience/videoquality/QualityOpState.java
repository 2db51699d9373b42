/*
 * Quality-switch states, reported in pairs to IAudienceQualityOpStateListener.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

public enum QualityOpState {
    INIT,
    SWITCHING,
    SWITCH_SUCCESS,
    SWITCH_FAILED
}
