/*
 * Checks three screens that are each opened directly with their own intent rather than reached
 * from another screen. The picture viewer gets two PNG files written to the cache directory and
 * must show one page per file with a running counter. The contact list must show its fragment and
 * keep a single fragment after being recreated. The company detail screen and the home search
 * screen must both finish, one from its back view and the other from the back key.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.fragment.ContactListFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens that no other screen opens, each started with its own intent. */
public class OtherScreensTest extends AppTest {

    /**
     * Writes a 4 by 4 ARGB image as a PNG at quality 100 into the cache directory. The stream is
     * closed by try-with-resources before the path is returned, so the file is complete before any
     * screen reads it.
     */
    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void testPicPagesThroughTheListedPictures() throws Exception {
        // Both paths go into one extra joined by a comma, and the count check below expects one
        // page for each path.
        Intent intent = new Intent(app, TestPicActivity.class)
                .putExtra("picturelist", picture("a.png").getPath() + "," + picture("b.png").getPath());
        ViewPager pager = (ViewPager) start(TestPicActivity.class, intent).findViewById(R.id.viewPager);
        // The adapter count is checked first, so a wrong split fails here rather than on a missing
        // child.
        assertEquals(2, pager.getAdapter().getCount());
        // This assumes both pages are laid out as pager children. For i = 0 the counter must read
        // "1/2", and for i = 1 it must read "2/2".
        for (int i = 0; i < 2; i++) {
            View page = pager.getChildAt(i);
            assertNotNull(((ImageView) page.findViewById(R.id.draft_image)).getDrawable());
            assertEquals((i + 1) + "/2", ((TextView) page.findViewById(R.id.draft_image_text)).getText().toString());
        }
    }

    @Test
    public void contactsCompanyAndSearchScreensShowAndClose() {
        ContactListActivity contacts = start(ContactListActivity.class);
        Fragment shown = contacts.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ContactListFragment && shown.isVisible());
        // turned, the screen keeps its one restored list
        contacts = (ContactListActivity) controller.recreate().get();
        assertEquals(1, contacts.getSupportFragmentManager().getFragments().size());

        MineCompanyDetailActivity company = start(MineCompanyDetailActivity.class);
        company.findViewById(R.id.minecompanydetail_tv_back).performClick();
        assertTrue(company.isFinishing());

        HomeSearchActivity search = start(HomeSearchActivity.class);
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
