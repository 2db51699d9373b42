// Stand-in for the proto SDK's login request types (not served by any registry): data only.
package com.yyproto.outlet;

public class LoginRequest {
    /** A debug setting handed to the engine at init. */
    public static class ConfigDbgItem {
        public String value;

        public ConfigDbgItem(String value) {
            this.value = value;
        }
    }
}
