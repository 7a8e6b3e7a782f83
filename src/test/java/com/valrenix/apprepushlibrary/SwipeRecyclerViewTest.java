/*
 * Robolectric test that builds a SwipeRecyclerView of 30 fixed-height rows in a real activity,
 * lays it out at 480x800, and drives it with synthetic touches and scrolls. Each refresh and load
 * callback is recorded in order. A downward pull at the top must give one refresh. Scrolling to
 * the end after the refresh completes must give one load whose skip equals the row count. After
 * completeLoad and setNoMore(true), reaching the end again must give no further load.
 */
package com.valrenix.apprepushlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeRecyclerViewTest {

    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        RowAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Rows are fixed at 100 px, so 30 rows make 3000 px, well past the 800 px list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private SwipeRecyclerView showList(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRecyclerView list = new SwipeRecyclerView(activity);
        activity.setContentView(list);
        list.setRefreshEnable(false);
        list.setAdapter(new RowAdapter(rows));
        // An explicit measure and layout at 480x800 give the list a size without waiting for a
        // frame; idling the main looper then runs the tasks that layout posted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event has x 100, so only vertical movement is simulated; each event is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullAtTheTopRefreshesAndScrollingToTheEndLoadsMoreUntilNoMore() {
        SwipeRecyclerView list = showList(30);
        AutoLoadRecyclerView recycler = list.getRecyclerView();
        final List<String> calls = new ArrayList<String>();
        recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                calls.add("refresh");
            }
        });
        recycler.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                calls.add("load " + skip);
            }
        });

        // A down at 100 and moves in 20 px steps to 700 make a 600 px downward pull while the list
        // is at its top.
        touch(recycler, MotionEvent.ACTION_DOWN, 100);
        for (int y = 120; y <= 700; y += 20) {
            touch(recycler, MotionEvent.ACTION_MOVE, y);
        }
        touch(recycler, MotionEvent.ACTION_UP, 700);
        // Idling lets callbacks posted on the main looper run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refresh", calls.get(0));

        // Once the refresh is marked done, scrolling far past the 3000 px content reaches the end;
        // the load's skip is expected to equal the 30 rows shown.
        recycler.pullComplete(true);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("load 30", calls.get(1));

        // With loading finished and no more data flagged, leaving the end and reaching it again
        // must add no call, so the list still holds only the refresh and the first load.
        recycler.completeLoad();
        recycler.setNoMore(true);
        recycler.scrollBy(0, -200);
        recycler.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }
}
