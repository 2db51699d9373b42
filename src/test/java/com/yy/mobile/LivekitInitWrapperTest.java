/*
 * Checks that the core LiveKitWrapper holds by default forwards init's arguments and later app ids
 * to YLKEngine, returns 0 from both calls, and gives no viewer event handler.
 */
package com.yy.mobile;

import static org.junit.Assert.*;

import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.ILivekitInitWrapperCore;
import com.yy.yylivekit.YLKEngine;
import com.yyproto.outlet.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LivekitInitWrapperTest {

    @Test
    public void handsInitAndAppIdsToTheEngine() {
        Context context = RuntimeEnvironment.getApplication();
        Map<Byte, LoginRequest.ConfigDbgItem> configs =
                Collections.singletonMap((byte) 1, new LoginRequest.ConfigDbgItem("test-server"));
        // No host has replaced the wrapper, so this is the LivekitInitWrapper set in
        // LiveKitWrapper.
        ILivekitInitWrapperCore core = LiveKitWrapper.INSTANCE.getWrapper();
        assertEquals(0, core.init(context, "app", "buz", 11, 22, "/lib", "/log", configs));
        assertSame(context, YLKEngine.context);
        // The four strings are joined in one check: "app" + "/" + "buz" + "/lib" + "/log" gives
        // "app/buz/lib/log".
        assertEquals("app/buz/lib/log", YLKEngine.appName + "/" + YLKEngine.buzName + YLKEngine.libPath + YLKEngine.logPath);
        assertEquals(11, YLKEngine.appId);
        assertEquals(22, YLKEngine.sceneId);
        // The config map must arrive as the same object, not a copy.
        assertSame(configs, YLKEngine.configs);

        // setAppIds overwrites the ids that init stored: 11 and 22 become 33 and 44.
        assertEquals(0, core.setAppIds(33, 44));
        assertEquals(33, YLKEngine.appId);
        assertEquals(44, YLKEngine.sceneId);
        assertNull(core.getViewerEventHandler());
    }
}
