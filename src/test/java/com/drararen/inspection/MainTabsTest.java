/*
 * Opens MainActivity as a logged-in inspector and clicks the tab buttons in turn, checking the
 * fragments in the main container after each click. assertShows runs the main looper so pending
 * fragment transactions apply. It then requires exactly one visible fragment, of the expected
 * class, and at most three in the container, so switching back and forth must reuse fragments
 * rather than add new ones. A recreate is checked the same way.
 */
package com.drararen.inspection;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.fragment.ConversationListFragment;
import com.drararen.inspection.fragment.DynamicFragment_1;
import com.drararen.inspection.fragment.HomeFragment;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the bottom tabs of MainActivity switch home, feed and messages over one container. */
public class MainTabsTest extends AppTest {

    /** The fragments in the container, and which of them shows: each tab's fragment once, only the chosen one visible. */
    private void assertShows(MainActivity main, Class<? extends Fragment> shown) {
        // Fragment commits are posted to the main looper; without this the check would see the
        // state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> visible = new ArrayList<>();
        int inContainer = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped, and fragments in other containers are not counted.
            if (f == null || f.getId() != R.id.main_container) continue;
            inContainer++;
            if (f.isVisible()) visible.add(f.getClass().getSimpleName());
        }
        assertEquals("[" + shown.getSimpleName() + "]", visible.toString());
        // There are three tabs, so a fourth fragment would mean some tab was added twice.
        assertTrue(inContainer <= 3);
    }

    @Test
    public void tabsSwitch() {
        loginAs(INSPECTOR);
        // The extras the login screen sends, built by hand from what loginAs stored.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("new_token", (String) SharedPreferencesUtils.get(app, "token", ""))
                .putExtra("role_id", "4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertShows(main, HomeFragment.class);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        assertShows(main, DynamicFragment_1.class);
        main.findViewById(R.id.main_tab_message).performClick();
        assertShows(main, ConversationListFragment.class);
        main.findViewById(R.id.main_tab_home).performClick();
        assertShows(main, HomeFragment.class);
        main.findViewById(R.id.main_tab_dynamic).performClick();
        assertShows(main, DynamicFragment_1.class);
        // a restart (rotation, process kept) brings back the same tab alone
        controller.recreate();
        // After recreate, controller.get() returns the new instance with its restored fragments.
        assertShows(controller.get(), DynamicFragment_1.class);
    }
}
