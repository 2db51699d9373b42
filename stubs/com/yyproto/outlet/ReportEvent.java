// Stand-in for the proto SDK's report events (not served by any registry): data only.
package com.yyproto.outlet;

public class ReportEvent {
    /** A request that got no answer in time; context names the request. */
    public static class ETReportTimeout {
        public String context;
    }
}
