// Stand-in for yylivekit's mix layout (not served by any registry): the mics shown in a mixed video.
package com.yy.yylivekit.model;

import java.util.ArrayList;
import java.util.List;

public class MixVideoLayout {
    public final List<Params> params = new ArrayList<>();

    public static class Params {
        public final long uid;
        public final int micNo;

        public Params(long uid, int micNo) {
            this.uid = uid;
            this.micNo = micNo;
        }
    }
}
