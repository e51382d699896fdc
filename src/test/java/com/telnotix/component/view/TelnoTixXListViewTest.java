/*
 * Exercises the pull-to-refresh list with a two-item adapter and a listener that records each
 * callback with the id it was registered under. Footer taps and a simulated drag stand in for the
 * user. The tests show that a load-more or a refresh fires once and stays latched until the
 * matching stop call, and that disabling either feature stops it.
 */
package com.telnotix.component.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.meltarix.android.aladingzg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class TelnoTixXListViewTest {

    private final List<String> calls = new ArrayList<>();
    private TelnoTixXListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new TelnoTixXListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setXListViewListener(new TelnoTixXListView.XListViewListener() {
            @Override
            public void onRefresh(int id) {
                calls.add("refresh " + id);
            }

            @Override
            public void onLoadMore(int id) {
                calls.add("more " + id);
            }
        }, 7);
        activity.setContentView(list);
        // Runs queued main-thread tasks, so the attached list has finished setting up before a
        // test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View footer() {
        // The hint view sits inside the footer; the tests tap its parent view.
        return list.findViewById(R.id.xlistview_footer_hint);
    }

    private void pullDown() {
        // Down at y 10, move to y 400, then up at y 400 within 100 ms: a 390-pixel downward drag
        // sent straight to the list.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void footerLoadsMoreOnceUntilStoppedAndHidesWhenDisabled() {
        list.setPullLoadEnable(true);
        Tap.on((View) footer().getParent());
        // This second tap comes while loading is still latched, so it adds no call.
        Tap.on((View) footer().getParent());
        assertEquals(List.of("more 7"), calls);

        list.stopLoadMore();
        // After stopLoadMore, a tap fires the callback again.
        Tap.on((View) footer().getParent());
        assertEquals(List.of("more 7", "more 7"), calls);

        // disabled, the footer is gone: nothing is left to tap
        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void pullingDownRefreshesOnceUntilStopped() {
        pullDown();
        // The second drag comes while the refresh is still latched, so it is ignored.
        pullDown();
        assertEquals(List.of("refresh 7"), calls);

        list.stopRefresh();
        pullDown();
        assertEquals(List.of("refresh 7", "refresh 7"), calls);

        // Stopped first, so the next drag would refresh again if refresh were still enabled; the
        // count stays at 2 because it is disabled.
        list.stopRefresh();
        list.setPullRefreshEnable(false);
        pullDown();
        assertEquals(2, calls.size());
    }
}
