package com.garvato.core.live.livedata;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * A live item's stream info as the server sends it (kept whole for the live room).
 */
public class StreamInfo extends LinkedHashMap<String, JsonElement> {
}
