/*
 * Controls one audience video view: start plays an AbsVideoId, stop and release end it, and the
 * setters tune what is shown and heard and how the view stacks.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience;

import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;

/** A view of the audience that plays the video of a video id. */
public interface IAudienceVideoView {
    /**
     * Typed on the abstract id, so a MixVideoId fits.
     */
    void start(AbsVideoId videoId);

    void stop();

    void release();

    void setVideoEnable(boolean enable);

    void setAudioEnable(boolean enable);

    void setScaleMode(VideoScaleMode scaleMode);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean onTop);

    void setVideoViewVisible(boolean visible);

    Bitmap getVideoScreenshot();
}
