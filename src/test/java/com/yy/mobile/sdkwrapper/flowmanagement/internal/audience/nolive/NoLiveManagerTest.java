/*
 * Checks that NoLiveManager posts HasVideoStreamEvent when live infos arrive and
 * NoVideoStreamEvent once they are all gone, and that isCurrentNoLive follows. The computation
 * scheduler is replaced by a TestScheduler, so the no-live step runs only when the test triggers
 * it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoLiveManagerTest {
    private final TestScheduler mScheduler = new TestScheduler();
    private final List<String> mEvents = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Before
    public void setUp() {
        reset();
        // Every computation-scheduler request now gets mScheduler; RxJavaPlugins.reset in tearDown
        // undoes this.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mScheduler);
        mDisposables.add(RxBus.getDefault().register(HasVideoStreamEvent.class).subscribe(e -> mEvents.add("has")));
        mDisposables.add(RxBus.getDefault().register(NoVideoStreamEvent.class).subscribe(e -> mEvents.add("no")));
        NoLiveManager.getInstance().init();
    }

    @After
    public void tearDown() {
        // The manager stays registered as a live info listener on the singleton handler, so it is
        // removed and reset here.
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(NoLiveManager.getInstance());
        NoLiveManager.getInstance().reset();
        mDisposables.clear();
        reset();
        RxJavaPlugins.reset();
    }

    @Test
    public void tellsWhenVideoComesAndGoes() {
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        entrance().addLiveInfoSet(set(anchor(2, 1)));
        // A second add while video is already present posts no further "has".
        assertEquals(asList("has"), mEvents);

        entrance().removeAllLiveInfoSet();
        // Runs the pending scheduler actions and then drains the main looper before the no-live
        // state is read.
        mScheduler.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NoLiveManager.getInstance().isCurrentNoLive());

        entrance().addLiveInfoSet(set(anchor(1, 0)));
        assertFalse(NoLiveManager.getInstance().isCurrentNoLive());
        assertEquals(asList("has", "no", "has"), mEvents);
    }
}
