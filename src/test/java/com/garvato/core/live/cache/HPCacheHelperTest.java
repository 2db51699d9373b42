package com.garvato.core.live.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HPCacheHelperTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        BasicConfig.getInstance().setAppContext(null);
    }

    @Test
    public void keepsDownloadedImageAtUrlSizeOnce() throws IOException {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        HPCacheHelper.INSTANCE.prepareGlideObjects();
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int code : new int[] {200, 200, 404}) {
            server.enqueue(new MockResponse().setResponseCode(code).setBody(new Buffer().write(png.toByteArray())));
        }

        String sized = fetch("/pic/w/50/h/50.png");
        Bitmap bitmap = HPCacheHelper.INSTANCE.getSimpleCache(sized);
        assertEquals(50, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
        assertNull(HPCacheHelper.INSTANCE.getSimpleCache(sized));

        Bitmap plain = HPCacheHelper.INSTANCE.getSimpleCache(fetch("/pic.png"));
        assertEquals(100, plain.getWidth());
        assertEquals(100, plain.getHeight());

        assertNull(HPCacheHelper.INSTANCE.getSimpleCache(fetch("/gone/w/50/h/50.png")));
    }

    private String fetch(String path) throws IOException {
        Call call = BaseHttpClient.getOkHttpClient().newCall(new Request.Builder().url(server.url(path)).build());
        HPCacheHelper.INSTANCE.onResponse(call, call.execute());
        return call.request().url().toString();
    }
}
