package com.garvato.core.live.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.garvato.core.live.livedata.HomeItemInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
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
        // Cleared so the next test does not start with this app context.
        BasicConfig.getInstance().setAppContext(null);
    }

    private HomeItemInfo item(String thumb, String thumb2, String pic) {
        HomeItemInfo item = new HomeItemInfo();
        item.thumb = thumb == null ? null : server.url(thumb).toString();
        item.thumb2 = thumb2 == null ? null : server.url(thumb2).toString();
        item.pic = pic == null ? null : server.url(pic).toString();
        return item;
    }

    @Test
    public void preCachesTheHomeItemsImagesAtUrlSizeOnce() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        HPCacheHelper.INSTANCE.prepareGlideObjects();
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths under /gone answer 404; all others get the same 200x200 red PNG.
                return request.getPath().startsWith("/gone") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(new Buffer().write(png.toByteArray()));
            }
        });
        // thumb wins over thumb2 and thumb2 over pic, so /unused.png is never fetched.
        HomeItemInfo sized = item("/pic/w/50/h/50.png", "/unused.png", null);
        HomeItemInfo plain = item(null, "/pic.png", "/unused.png");
        HomeItemInfo gone = item(null, null, "/gone/w/50/h/50.png");

        // Nested lists are walked too, and an item with no url at all is skipped.
        HPCacheHelper.INSTANCE.preCache(asList(sized, asList(plain, new HomeItemInfo()), gone));
        // The second call refetches nothing, so there are three requests, one per distinct url.
        HPCacheHelper.INSTANCE.preCache(asList(sized, plain));
        // Waits at most 100 x 100 ms, ten seconds, for OkHttp's calls to finish.
        for (int i = 0; i < 100 && BaseHttpClient.getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, server.getRequestCount());

        Bitmap bitmap = HPCacheHelper.INSTANCE.getSimpleCache(sized.thumb);
        // The decoded size follows the /w/50/h/50 in the url, not the 200x200 source.
        assertEquals(50, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
        // getSimpleCache hands an entry out once; a second get finds nothing.
        assertNull(HPCacheHelper.INSTANCE.getSimpleCache(sized.thumb));
        // A url without a size still gets a bitmap, here 100 wide.
        assertEquals(100, HPCacheHelper.INSTANCE.getSimpleCache(plain.thumb2).getWidth());
        // A 404 leaves nothing in the cache.
        assertNull(HPCacheHelper.INSTANCE.getSimpleCache(gone.pic));
    }
}
