// Stand-in for the YY base API (not served by any registry): the SPDT expect class of YBug's channel.
package com.yy.mobile.baseapi.common;

public interface YBugChannelInfo {
    String yBugChannelKey();
}
