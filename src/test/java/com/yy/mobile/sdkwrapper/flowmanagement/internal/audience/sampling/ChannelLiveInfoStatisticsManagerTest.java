/*
 * Checks that ChannelLiveInfoStatisticsManager logs one "first live info cost time" line for the
 * first live info after joining a channel, tagged with that channel's topSid. It must do so again
 * after leaving and joining another channel. Logs are read back from Robolectric's ShadowLog.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static org.junit.Assert.*;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelLiveInfoStatisticsManagerTest {
    private final ChannelLiveInfoStatisticsManager mManager = ChannelLiveInfoStatisticsManager.getInstance();

    @Before
    public void setUp() {
        reset();
        // Leaves any channel a previous test joined, so the join below starts fresh.
        mManager.onLeaveChannel();
    }

    @After
    public void tearDown() {
        mManager.onLeaveChannel();
        reset();
    }

    @Test
    public void timesTheFirstLiveInfoOfEachChannel() {
        mManager.onJoinChannel(new FlowChannelInfo(100, 101));
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        assertEquals(1, costLogs().size());
        assertTrue(costLogs().get(0).contains("topSid=100"));

        mManager.onLeaveChannel();
        // Empties the list so that the add after the second join is again a first live info.
        entrance().removeAllLiveInfoSet();
        mManager.onJoinChannel(new FlowChannelInfo(200, 201));
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        assertTrue(costLogs().get(costLogs().size() - 1).contains("topSid=200"));
    }

    /**
     * Collects the cost messages logged so far under the manager's tag. It reads the log again on
     * each call, so later counts include new lines.
     */
    private static List<String> costLogs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelLiveInfoStatisticsManager")) {
            if (item.msg.startsWith("first live info cost time")) {
                logs.add(item.msg);
            }
        }
        return logs;
    }
}
