package com.garvato.core.live.livedata;

/**
 * A live item of the home page.
 */
public class HomeItemInfo {
    public long uid;
    public long sid;
    public long ssid;
    public long tpl;
    public int type;
    public String token;
    public String thumb;
    public String thumb2;
    public String pic;
}
