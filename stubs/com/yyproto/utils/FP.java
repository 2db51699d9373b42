// Stand-in for the proto SDK's collection helpers (not served by any registry): the same as the base library's.
package com.yyproto.utils;

public class FP extends com.yy.mobile.util.FP {
}
