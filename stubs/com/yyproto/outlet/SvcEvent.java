// Stand-in for the proto SDK's service events (not served by any registry): data only.
package com.yyproto.outlet;

public class SvcEvent {
    public static class ETSvcBulliteServiceRes {
        public byte[] strContext;
    }

    public static class ETSvcBulliteUpdateBrocast {
        public byte[] strContext;
    }
}
