/*
 * These tests log in as the leader and drive the home fragment's leader parts: the paged list of
 * published tasks, card reuse in HomeLeaderTaskAdapter, voice notes through MediaPlayer, the date
 * label with its arrows and calendar dialog, and the city label. The city label is fed by the
 * location stub and SelectCityActivity. Tests read fragment fields directly and run the main
 * looper after taps so that posted work completes. The time zone and the location.* system
 * properties, which the LocationClient stub reads for its fix, are set per test and restored in
 * finally blocks so other tests see the machine's values.
 */
package com.drararen.inspection.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.activity.SelectCityActivity;
import com.drararen.inspection.adapter.HomeLeaderTaskAdapter;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LeaderModel;
import com.drararen.inspection.model.Leader_task;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home as the leader: the published tasks with their pages, the date arrows, the city label. */
public class HomeLeaderTest extends AppTest {

    @Test
    public void leaderListLoadsSecondPageOnLoadMore() {
        loginAs(LEADER);
        // This is the token that loginAs left in shared preferences under "token", with an empty
        // default.
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        // With the seeded task the leader has 12 tasks: a page of 10, then 2.
        for (int i = 0; i < 11; i++) {
            // The one-slot array lets the anonymous subscriber hand its reply out. onError turns a
            // failed request into a test failure, and each call is awaited before the next, with
            // status "1" required.
            final HttpResult[] reply = new HttpResult[1];
            new AppActionImpl().CreateTask3(new HashMap<String, String>(), "", "3", "2025-07-01", "2025-07-02", "103",
                    token, "任务" + i, new Subscriber<HttpResult>() {
                        public void onCompleted() {}
                        public void onError(Throwable e) { throw new AssertionError(e); }
                        public void onNext(HttpResult r) { reply[0] = r; }
                    });
            waitFor(() -> reply[0] != null);
            assertEquals("1", reply[0].status);
        }
        MainActivity main = start(MainActivity.class);
        final RecyclerView list = home(main).mTaskRecycler;
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Only the first page is shown before any load more.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling far past the end brings the last row into view, which loads the next page: 10
        // + 2 = 12.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // a pull to refresh empties the list until the first page is back; a scroll meanwhile finds no rows
        list.scrollToPosition(0);
        // The looper runs so the jump to row 0 is laid out before the drag starts at the top.
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at y=10 and an up at y=1000 with no moves between them make the downward pull.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 1000, 0));
        list.scrollBy(0, 100000);
        // The count must settle at 10, the first page alone: a second page appended by the scroll
        // would give 12.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aCardReusedForATaskWithoutPointsShowsNoAddresses() {
        LeaderModel pointed = new LeaderModel(), plain = new LeaderModel();
        // Both cards have status 0. Only the first has a point; the second leaves loc_list unset.
        pointed.status = plain.status = 0;
        Leader_task point = new Leader_task();
        point.loc_name = "海月站/A出入口";
        pointed.loc_list = Collections.singletonList(point);
        HomeLeaderTaskAdapter adapter = new HomeLeaderTaskAdapter(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get(), Arrays.asList(pointed, plain));
        // One holder is bound to both items in turn, as a RecyclerView does when it reuses a card.
        // A bare FrameLayout serves as parent.
        HomeLeaderTaskAdapter.LeaderViewHololder card = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(card, 0);
        ViewGroup addresses = (ViewGroup) card.itemView.findViewById(R.id.leader_task_name_layout);
        assertEquals(1, addresses.getChildCount());
        // Binding the point-less task must clear the address view left by the first bind, so the
        // count falls from 1 to 0.
        adapter.bindViewHolder(card, 1);
        assertEquals(0, addresses.getChildCount());
    }

    @Test
    public void aFinishedVoiceNoteIsReleasedWhenTheNextPlays() {
        // Every source reports a 1000 ms duration with no preparation delay, so playback can end
        // within looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order, so index 0 is the first note's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        loginAs(LEADER);
        HomeFragment home = home(start(MainActivity.class));
        home.playVoice("http://127.0.0.1/voice.amr");
        assertTrue(players.get(0).isPlaying());
        // Two seconds of looper time pass the 1000 ms duration, so the first note has completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.playVoice("http://127.0.0.1/voice.amr");
        // The END state means the first player was released before the second started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void dateArrowsMoveThePickedDateADay() {
        TimeZone zone = TimeZone.getDefault();
        // The label and the expected Calendar are both formatted in the default zone. Pinning it
        // keeps them on the same day, and finally undoes it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            loginAs(LEADER);
            HomeFragment home = home(start(MainActivity.class));
            click(home.labMidTv);
            waitFor(() -> home.dialog.isShowing());
            Calendar day = Calendar.getInstance();
            // Day 15 exists in every month, so the pick works in whatever month the test runs.
            day.set(Calendar.DAY_OF_MONTH, 15);
            shownDay(home.widget, "15").performClick();
            // A pick of 2016-03-15, for example, is expected as "2016年03月15".
            assertEquals(String.format("%1$tY年%1$tm月%1$td", day), home.labMidTv.getText().toString());

            // The right arrow moves 15 to 16, then two left taps move it to 14. The expected
            // Calendar follows by +1 and then -2.
            click(home.labRightTv);
            day.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(String.format("%1$tY年%1$tm月%1$td", day), home.labMidTv.getText().toString());
            click(home.labLeftTv);
            click(home.labLeftTv);
            day.add(Calendar.DAY_OF_MONTH, -2);
            assertEquals(String.format("%1$tY年%1$tm月%1$td", day), home.labMidTv.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cityLabelShowsLocatedThenPickedCity() {
        // The LocationClient stub builds its fix from these properties, so the located city is 深圳.
        System.setProperty("location.lat", "22.54");
        System.setProperty("location.lng", "114.06");
        System.setProperty("location.city", "深圳");
        try {
            loginAs(LEADER);
            MainActivity main = start(MainActivity.class);
            final HomeFragment home = home(main);
            // The fix is posted to the main thread after start(), so the label is filled later and
            // the test polls.
            waitFor(() -> "深圳".equals(home.homeCityTv.getText().toString()));

            click(home.homeCityTv);
            Intent pick = started(main, SelectCityActivity.class);
            assertEquals("深圳", pick.getStringExtra("localcity"));
            SelectCityActivity picker = start(SelectCityActivity.class, pick);
            // the hot cities' header is made once the city list has come
            waitFor(() -> picker.findViewById(R.id.gv_hot_city) != null
                    && ((GridView) picker.findViewById(R.id.gv_hot_city)).getChildCount() > 0);
            final GridView hot = (GridView) picker.findViewById(R.id.gv_hot_city);
            hot.getChildAt(0).performClick();
            // The picker's result code and intent are handed back to main as the answer to the
            // pick intent.
            shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals("北京", home.homeCityTv.getText().toString());

            // After the pick, a pull to refresh still lists the leader's task.
            final RecyclerView list = home.mTaskRecycler;
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 1000, 0));
            // The reply after the city change is expected to hold exactly one task.
            waitFor(() -> list.getAdapter().getItemCount() == 1);
        } finally {
            // Once cleared, later fixes from the stub fall back to 0, 0 with a null city.
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
            System.clearProperty("location.city");
        }
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs, which lets the next tap through. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** The calendar's day cell with the given label on the month that is shown. */
    private View shownDay(View view, String label) {
        // The cell must match the text and also be shown with a visible area, so a hidden or
        // off-screen cell with the same label is skipped.
        if (view instanceof CheckedTextView && label.equals(((CheckedTextView) view).getText().toString())
                && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // The search is depth-first in child order, and the first match wins. Null means no cell
        // matched, and the caller's performClick would then throw.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownDay(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
