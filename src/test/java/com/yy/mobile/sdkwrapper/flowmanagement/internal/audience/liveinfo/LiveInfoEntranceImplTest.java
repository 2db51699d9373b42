/*
 * Checks that the entrance's add, update and remove calls keep LiveInfoListHolder in step and
 * reach LiveInfoChangeEventHandler listeners in the expected order. Each recorder listener appends
 * one line per callback to mTold. A line holds the listener's name, the action and " uid/micNo"
 * for each LiveInfo, so a whole sequence of callbacks is compared as one list. Listeners are
 * removed in tearDown because the handler is a singleton shared by every test.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.yylivekit.model.LiveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveInfoEntranceImplTest {
    /**
     * Shared log of callbacks from both recorders, in call order.
     */
    private final List<String> mTold = new ArrayList<>();
    private final LiveInfoChangeListener mLow = recorder("low", LiveInfoChangeListener.LOW_PRIORITY);
    private final LiveInfoChangeListener mHigh = recorder("high", LiveInfoChangeListener.HIGH_PRIORITY);
    private final LiveInfoChangeEventHandler mHandler = LiveInfoChangeEventHandler.getInstance();
    private final LiveInfoListHolder mHolder = LiveInfoListHolder.getInstance();

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        mHandler.removeLiveInfoChangeListener(mLow);
        mHandler.removeLiveInfoChangeListener(mHigh);
        reset();
    }

    @Test
    public void addsUpdatesAndRemovesLiveInfos() {
        mHandler.addLiveInfoChangeListener(mLow);
        LiveInfo a = anchor(1, 0);
        entrance().addLiveInfoSet(set(a, anchor(2, 1), anchor(3, 2), anchor(4, 3)));
        // Same uid and mic as a, but with an HD stream; the update replaces a in place at index 0.
        LiveInfo newerA = new LiveInfo(1, 0, 0, false, video(HD));
        entrance().updateLiveInfoSet(set(a), set(newerA));
        assertSame(newerA, mHolder.getLiveInfoList().get(0));

        entrance().removeLiveInfoByUid(2);
        entrance().removeLiveInfoSet(set(anchor(3, 2)));
        assertEquals(asList(newerA, anchor(4, 3)), mHolder.getLiveInfoList());
        entrance().removeAllLiveInfoSet();
        assertFalse(mHolder.hasLiveInfos());
        // removeAllLiveInfoSet reports both remaining entries in one callback, and the update
        // arrives with isTemporary false.
        assertEquals(asList("low add 1/0 2/1 3/2 4/3", "low update 1/0 false", "low remove 2/1", "low remove 3/2",
                "low remove 1/0 4/3"), mTold);
    }

    @Test
    public void listenersAreReplayedAndSortedByPriority() {
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        // Registering mHigh after 1/0 was added replays it as "high add 1/0"; passing false for
        // mLow skips that replay.
        mHandler.addLiveInfoChangeListener(mHigh);
        mHandler.addLiveInfoChangeListener(mLow, false);
        mHandler.sortListener();
        // After sortListener, the low-priority listener is expected to hear the new add before the
        // high one.
        entrance().addLiveInfoSet(set(anchor(2, 1)));
        assertEquals(asList("high add 1/0", "low add 2/1", "high add 2/1"), mTold);
    }

    @Test
    public void removeFixesTheUnknownMicNo() {
        entrance().addLiveInfoSet(set(anchor(7, 1)));
        mHandler.addLiveInfoChangeListener(mLow);
        // Removal passes micNo -1. The entry held for uid 7 supplies mic 1, which is written back
        // into this object and reported to listeners.
        LiveInfo removed = new LiveInfo(7, -1, 0, false);
        entrance().removeLiveInfoSet(set(removed));
        assertEquals(1, removed.micNo);
        assertFalse(mHolder.hasLiveInfos());
        assertEquals(asList("low add 7/1", "low remove 7/1"), mTold);
    }

    private LiveInfoChangeListener recorder(final String name, final int priority) {
        return new LiveInfoChangeListener() {
            @Override
            public void onAddLiveInfos(List<LiveInfo> liveInfos) {
                mTold.add(name + " add" + mics(liveInfos));
            }

            @Override
            public void onUpdateLiveInfos(List<LiveInfo> from, List<LiveInfo> to, boolean isTemporary) {
                mTold.add(name + " update" + mics(to) + " " + isTemporary);
            }

            @Override
            public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
                mTold.add(name + " remove" + mics(liveInfos));
            }

            @Override
            public int priority() {
                return priority;
            }
        };
    }

    /**
     * Returns " uid/micNo" for each LiveInfo with a leading space, or an empty string for an empty
     * list.
     */
    private static String mics(List<LiveInfo> liveInfos) {
        StringBuilder text = new StringBuilder();
        for (LiveInfo liveInfo : liveInfos) {
            text.append(' ').append(liveInfo.uid).append('/').append(liveInfo.micNo);
        }
        return text.toString();
    }
}
