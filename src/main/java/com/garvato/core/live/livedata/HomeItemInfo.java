package com.garvato.core.live.livedata;

import com.garvato.core.live.cache.IHPPreCache;

import java.util.Collections;
import java.util.List;

/**
 * A live item of the home page.
 */
public class HomeItemInfo implements IHPPreCache {
    public long uid;
    public long sid;
    public long ssid;
    public long tpl;
    public int type;
    public String token;
    public String thumb;
    public String thumb2;
    public String pic;

    /** The item's image, as SlipChannelInfo picks it: thumb, else thumb2, else pic. */
    @Override
    public List<String> getUrls() {
        String url = thumb != null ? thumb : (thumb2 != null ? thumb2 : pic);
        return url == null ? Collections.<String>emptyList() : Collections.singletonList(url);
    }
}
