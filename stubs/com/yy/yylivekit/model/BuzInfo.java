// Stand-in for yylivekit's business info of a stream (not served by any registry).
package com.yy.yylivekit.model;

import java.util.HashMap;
import java.util.Map;

public class BuzInfo {
    public int lianmaiType;
    public final Map<String, String> extend = new HashMap<>();
}
