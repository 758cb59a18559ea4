/*
 * Runs MainActivity's feed tab against the test server after the logged-in inspector has submitted
 * a point with a photo. It checks the first row's text after each tap, then reads the server's
 * copy of the post through serverFeed() to confirm the change was stored. submitWithPhoto() runs
 * before the activity starts so the feed's first load already contains the post, and the fragment
 * is looked up by its "dynamic" tag once the tab is tapped. The other tests cover voice playback
 * through ShadowMediaPlayer, an expired token that leaves the adapter empty, and a view holder
 * rebound from a post with pictures to one without.
 */
package com.drararen.inspection.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.activity.ImagePagerActivity;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.adapter.Dynamic_newAdapter_1;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.ThumbModel;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed tab (DynamicFragment_1 with Dynamic_newAdapter_1 and DyPresenter) against the server. */
public class FeedTest extends AppTest {

    @Test
    public void feedLoadsAndEachActionChangesTheRow() throws Exception {
        loginAs(INSPECTOR);
        // Submitted before the activity starts, so the feed's first load returns this single post.
        submitWithPhoto(false);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        // Polled because the tab's fragment is added by a transaction that may not have run yet.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dynamic") != null);
        DynamicFragment_1 feed = (DynamicFragment_1) main.getSupportFragmentManager().findFragmentByTag("dynamic");
        final RecyclerView list = feed.dynamicRecyclerview;
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("李明", text(list, R.id.dynamic_name));
        assertEquals("海月站/A出入口-设备损坏", text(list, R.id.dynamic_content));

        // like, comment and collect: the row changes and the server holds each
        click(list, R.id.dynamic_prise_press);
        // The logged-in inspector is 李明, so the like list shows that name.
        waitFor(() -> "1".equals(text(list, R.id.dynamic_prise)));
        assertEquals("李明", text(list, R.id.praiseListView));

        click(list, R.id.dynamic_reply_press);
        // Replying opens the fragment's own input bar, whose hint names the poster.
        assertEquals(View.VISIBLE, feed.editTextBodyLl.getVisibility());
        assertEquals("回复李明", feed.circleEt.getHint().toString());
        feed.circleEt.setText("照明已修好");
        feed.sendIv.performClick();
        waitFor(() -> "1".equals(text(list, R.id.dynamic_reply)));
        ViewGroup comments = (ViewGroup) list.getChildAt(0).findViewById(R.id.commentList);
        // Comments are shown as "name: text".
        assertEquals("李明: 照明已修好", ((TextView) comments.getChildAt(0)).getText().toString());

        click(list, R.id.dynamic_collect_press);
        waitFor(() -> "已收藏".equals(text(list, R.id.dynamic_collect)));

        // The server's copy has to match the row: one like, the new comment, and collection_flag
        // "0" while the post is collected.
        DynamicModel held = serverFeed();
        assertEquals(1, held.thumbModel.thumbList.size());
        assertEquals("照明已修好", held.commentList.get(0).discuss_text);
        assertEquals("0", held.collection_flag);

        // unlike, delete the comment (own comment: tap, then 删除 in the dialog) and uncollect
        click(list, R.id.dynamic_prise_press);
        waitFor(() -> "0".equals(text(list, R.id.dynamic_prise)));
        comments = (ViewGroup) list.getChildAt(0).findViewById(R.id.commentList);
        // Tapping one's own comment opens a dialog that offers deletion.
        comments.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_dialog_delete_tv).performClick();
        waitFor(() -> "0".equals(text(list, R.id.dynamic_reply)));
        click(list, R.id.dynamic_collect_press);
        waitFor(() -> "收藏".equals(text(list, R.id.dynamic_collect)));

        // After undoing all three, collection_flag reads "1", the opposite of the collected value.
        held = serverFeed();
        assertTrue(held.thumbModel.thumbList.isEmpty());
        assertTrue(held.commentList.isEmpty());
        assertEquals("1", held.collection_flag);

        // a picture opens the pager on it
        ViewGroup pictures = (ViewGroup) list.getChildAt(0).findViewById(R.id.dynamic_MultiImageView);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        Intent pager = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager is started with FLAG_ACTIVITY_NEW_TASK; its indicator reads "1/1" for the
        // single photo.
        assertTrue((pager.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ImagePagerActivity shown = start(ImagePagerActivity.class, pager);
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.image_pager_indicator)).getText().toString());
    }

    @Test
    public void voiceTapsReleaseTheirPlayersAndEndTheAnimation() throws Exception {
        // Every source reports a 1000 ms duration, so the clip ends within the 2 s idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects players in creation order, so index 0 belongs to the first tap and index 1 to
        // the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        loginAs(INSPECTOR);
        submitWithPhoto(true);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dynamic") != null);
        DynamicFragment_1 feed = (DynamicFragment_1) main.getSupportFragmentManager().findFragmentByTag("dynamic");
        waitFor(() -> feed.dynamicRecyclerview.getChildCount() > 0);
        View voice = feed.dynamicRecyclerview.getChildAt(0).findViewById(R.id.dy_voice_time);

        // the clip plays to its end; the next tap plays it on a new player and releases the old one
        voice.performClick();
        assertTrue(players.get(0).isPlaying());
        // Advances the main looper past the clip's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        voice.performClick();
        // The second tap plays on a new player and leaves the first one released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // a tap while it plays stops it, and the speaker animation's timer ends
        voice.performClick();
        // A tap while the clip plays releases the playing player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // field() reads the fragment's mTimer; the wait ends once the speaker animation's timer
        // has been cleared.
        waitFor(() -> field(feed, "mTimer") == null);
    }

    @Test
    public void aReplyWithoutPostsShowsAnEmptyFeed() {
        loginAs(INSPECTOR);
        // a token the server no longer knows: it answers 请重新登录 with no data
        SharedPreferencesUtils.put(app, "token", "expired");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dynamic") != null);
        DynamicFragment_1 feed = (DynamicFragment_1) main.getSupportFragmentManager().findFragmentByTag("dynamic");
        waitFor(() -> feed.dynamicRecyclerview.getAdapter() != null);
        assertEquals(0, feed.dynamicRecyclerview.getAdapter().getItemCount());
    }

    @Test
    public void aRowReusedForAPostWithoutPicturesShowsNone() {
        DynamicModel pictured = new DynamicModel(), plain = new DynamicModel();
        for (DynamicModel post : Arrays.asList(pictured, plain)) {
            // Both posts get a collection flag and an empty thumb model before binding.
            post.collection_flag = "1";
            post.thumbModel = new ThumbModel();
        }
        pictured.pathList = Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        Dynamic_newAdapter_1 adapter = new Dynamic_newAdapter_1(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get(), Arrays.asList(pictured, plain));
        // A FrameLayout stands in as the parent, and view type 0 is used for both binds.
        Dynamic_newAdapter_1.DynamicViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        ViewGroup pictures = (ViewGroup) row.itemView.findViewById(R.id.dynamic_MultiImageView);
        // Two picture paths still give one child, the inner group that holds the images.
        assertEquals(1, pictures.getChildCount());
        adapter.bindViewHolder(row, 1);
        // Rebinding the same holder to the post without pictures is expected to empty the picture
        // view.
        assertEquals(0, pictures.getChildCount());
    }

    /**
     * Reads a view in the list's first child, which is the single post in these tests.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** A tap on the first row's view; the like and collect buttons ignore taps 700 ms apart or less. */
    private static void click(RecyclerView list, int id) {
        // Resetting the last click time lets back-to-back taps in the test register.
        DoubleClickUtils.initLastClickTime();
        list.getChildAt(0).findViewById(id).performClick();
    }

    /** The inspector's submission of sub-point 101 of task 1 with a photo, maybe a voice note, and the first fault. */
    private void submitWithPhoto(boolean voice) throws Exception {
        // A tiny four-byte file in the cache directory serves as the photo.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Map<String, String> files = new HashMap<>(Collections.singletonMap("pic0", photo.getPath()));
        // With voice on, the same file is also sent under the "vedio" key and the flag argument
        // becomes "1".
        if (voice) files.put("vedio", photo.getPath());
        final HttpResult[] reply = new HttpResult[1];
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        // Submits point 101 of task 1 with the value "1" and an empty remark.
        new AppActionImpl().submitTask_1(files, voice ? "1" : "", token, "1", "101", "1", "",
                new Subscriber<HttpResult>() {
                    public void onCompleted() {}
                    public void onError(Throwable e) { throw new AssertionError(e); }
                    public void onNext(HttpResult r) { reply[0] = r; }
                });
        waitFor(() -> reply[0] != null);
        assertEquals("1", reply[0].status);
    }

    private DynamicModel serverFeed() {
        // A raw List array, because Java does not allow creating an array of a generic type.
        final List<DynamicModel>[] reply = new List[1];
        new AppActionImpl().getAllDynamic((String) SharedPreferencesUtils.get(app, "token", ""), 0,
                new Subscriber<HttpResult<List<DynamicModel>>>() {
                    public void onCompleted() {}
                    public void onError(Throwable e) { throw new AssertionError(e); }
                    public void onNext(HttpResult<List<DynamicModel>> r) { reply[0] = r.data; }
                });
        waitFor(() -> reply[0] != null);
        // The newest post, which is the only one these tests create.
        return reply[0].get(0);
    }
}
