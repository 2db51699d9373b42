// Stand-in for yylivekit's player interface (not served by any registry): its play options and scale modes.
package com.yy.yylivekit;

public interface ILivePlayer {
    enum PlayOption { Audio, Video, ALL }

    enum ScaleMode { AspectFit, AspectFill, FillParent }
}
