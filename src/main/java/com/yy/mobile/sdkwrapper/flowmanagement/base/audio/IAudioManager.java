/*
 * Audio on or off for everyone or by uid, plus the render-volume display.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audio;

public interface IAudioManager {
    void openAudio();

    void closeAudio();

    void openAudioByUid(long uid);

    void closeAudioByUid(long uid);

    void enableRenderVolumeDisplay(boolean enable);
}
