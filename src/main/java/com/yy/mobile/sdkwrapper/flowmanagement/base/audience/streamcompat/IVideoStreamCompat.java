/*
 * Read-only queries on the channel's video streams, by list position, mic position or uid, reached
 * through VideoStreamCompat.getInstance().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

/** Queries on the video streams of the channel. */
public interface IVideoStreamCompat {
    int getVideoStreamListSize();

    long getFirstVideoStreamUid();

    long getSecondVideoStreamUid();

    long getUidByMicPos(int micPos);

    boolean hasVideoStream(long uid);

    VideoPlayInfo getFistMicVideoPlayInfo();

    int getVideoAppId();
}
