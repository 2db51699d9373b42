/*
 * Checks how SlipChannelInfo is built from a HomeItemInfo and from JSON. It checks which image
 * becomes its thumb, that a Parcel round trip keeps the fields and the watched flag, and that the
 * stream info turns into a string only on request.
 */
package com.garvato.core.channel.slipchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.garvato.core.live.basedata.BaseNetDataUtil;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlipChannelInfoTest {

    @Test
    public void fromHomeItemThroughParcel() {
        HomeItemInfo item = new HomeItemInfo();
        item.uid = 1;
        item.sid = 2;
        item.ssid = 3;
        item.tpl = 4;
        item.type = 5;
        item.token = "t";
        item.pic = "pic";
        // With only pic set, pic becomes the thumb.
        assertEquals("pic", new SlipChannelInfo(item).thumb);
        item.thumb2 = "thumb2";
        // thumb2 wins over pic once it is set.
        assertEquals("thumb2", new SlipChannelInfo(item).thumb);
        item.thumb = "thumb";
        // thumb wins over both, the same order HomeItemInfo.getUrls uses.
        SlipChannelInfo info = new SlipChannelInfo(item);
        info.watched = true;

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The read has to start at the beginning of the parcel; without the rewind,
        // createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        SlipChannelInfo copy = SlipChannelInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // toString shows only these seven fields, so this one line proves uid through thumb
        // survived the round trip.
        assertEquals("SlipChannelInfo{uid=1, sid=2, ssid=3, tpl=4, liveType=5, token=t, thumb=thumb}", copy.toString());
        // watched is set after construction, so this proves the parcel carries it as well.
        assertTrue(copy.watched);
    }

    @Test
    public void fromJson() {
        Gson gson = BaseNetDataUtil.getMGson();
        SlipChannelInfo info = gson.fromJson("{\"uid\":1,\"sid\":2,\"ssid\":3,\"tpl\":4,\"liveType\":5,\"token\":\"t\","
                + "\"avatar\":\"a\",\"name\":\"n\",\"streamInfo\":{\"line\":1,\"url\":\"u\"}}", SlipChannelInfo.class);
        // The JSON has no thumb key; the avatar value "a" is what ends up as thumb.
        assertEquals("SlipChannelInfo{uid=1, sid=2, ssid=3, tpl=4, liveType=5, token=t, thumb=a}", info.toString());
        assertEquals("n", info.name);
        // streamInfoStr stays null after parsing, until convertStreamInfoStr is called.
        assertNull(info.getStreamInfoStr());
        info.convertStreamInfoStr();
        assertEquals("{\"line\":1,\"url\":\"u\"}", info.getStreamInfoStr());
        // A "type" key also fills liveType.
        assertEquals(7, gson.fromJson("{\"type\":7}", SlipChannelInfo.class).liveType);
    }
}
