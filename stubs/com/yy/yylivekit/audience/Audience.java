// Stand-in for yylivekit's audience entry (not served by any registry): records the volume display switch.
package com.yy.yylivekit.audience;

public class Audience {
    private static final Audience INSTANCE = new Audience();

    private boolean mRenderVolumeDisplay;

    public static Audience instance() {
        return INSTANCE;
    }

    public void enableRenderVolumeDisplay(boolean enable) {
        mRenderVolumeDisplay = enable;
    }

    public boolean isRenderVolumeDisplayEnabled() {
        return mRenderVolumeDisplay;
    }
}
