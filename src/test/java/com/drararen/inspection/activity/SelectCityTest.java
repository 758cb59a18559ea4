/*
 * Checks the city picker. Each test starts it through helpers that build the intent with the
 * located city ("localcity") and the chosen city ("selectcity"), then wait for the city list
 * adapter to appear. Every path back is checked through assertReturned, which expects the activity
 * to finish with result code 50000 and the city and district in extras "selectCityName" and
 * "selectCityArea". The list is read off-screen through rows() and on-screen through shownRow(),
 * covering section letters, the pinyin filter, hot cities, districts, the back key before loading,
 * and relocation.
 */
package com.drararen.inspection.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.adapter.SortAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The city picker: the sorted list with its letters, the pinyin filter, and the three ways back. */
public class SelectCityTest extends AppTest {

    @Test
    public void listSortedWithLettersOnceAfterRestartFiltersByPinyinAndRowReturnsCity() {
        loginAs(INSPECTOR);
        SelectCityActivity picker = open(null);
        final ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        final SortAdapter first = shown(list);
        // A letter is shown only on the first city of its section. So "S上海 深圳" means 深圳 shares
        // section S with the row above it.
        String cities = "B北京 C成都 重庆 G广州 H杭州 N南京 S上海 深圳 T天津 W武汉 X西安";
        assertEquals(cities, rows(first, list));

        // back from another screen, the list is fetched again and each city shows once
        controller.pause().stop().restart().resume();
        // This compares by identity, so it waits for a new adapter instance and not just for new
        // contents.
        waitFor(() -> shown(list) != first);
        SortAdapter adapter = shown(list);
        assertEquals(cities, rows(adapter, list));

        ((TextView) picker.findViewById(R.id.et_search)).setText("sh");
        assertEquals("S上海 深圳", rows(adapter, list));

        // Scrolling makes the 深圳 row a laid-out child. The click passes the child index, which is
        // the list position minus the first visible position.
        list.setSelection(2);
        waitFor(() -> shownRow(list, "深圳") >= 0);
        int row = shownRow(list, "深圳");
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        assertReturned(picker, "深圳", null);
    }

    @Test
    public void hotCityAndDistrictReturnTheirNames() {
        loginAs(INSPECTOR);
        SelectCityActivity picker = open(null);
        picker.findViewById(R.id.show_select_city_area).performClick();
        // Asking for districts before any city is chosen only shows a toast and does not return.
        assertEquals("请先选择一个城市", ShadowToast.getTextOfLatestToast());
        final GridView hot = (GridView) picker.findViewById(R.id.gv_hot_city);
        waitFor(() -> hot.getChildCount() > 2);
        // Child 2 of the hot city grid is 广州.
        hot.getChildAt(2).performClick();
        assertReturned(picker, "广州", null);

        // Passing a chosen city makes the district grid available. It holds four districts, and
        // 南山区 is at index 2.
        picker = open("深圳");
        picker.findViewById(R.id.show_select_city_area).performClick();
        final GridView area = (GridView) picker.findViewById(R.id.gv_select_city_area);
        waitFor(() -> area.getChildCount() == 4);
        View nanshan = area.getChildAt(2);
        assertEquals("南山区", ((TextView) nanshan).getText().toString());
        nanshan.performClick();
        assertReturned(picker, "深圳", "南山区");
    }

    @Test
    public void backBeforeTheListLoadsReturnsTheGivenCity() {
        // With the server stopped the list never loads, so the back key must still return the
        // located city from the intent, with no district.
        server.stop();
        SelectCityActivity picker = start(SelectCityActivity.class, intent("深圳", null));
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturned(picker, "深圳", null);
    }

    @Test
    public void fixWithoutCityStopsLocatingAndAsksNoPermission() {
        loginAs(INSPECTOR);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // This opens the picker with no located city, so the text starts empty.
        SelectCityActivity picker = open(null, null);
        TextView located = (TextView) picker.findViewById(R.id.loc_city_name);
        picker.findViewById(R.id.btn_city_name).performClick();
        // Sixty seconds on the main looper is enough for any retry or permission prompt to show,
        // and the loop below requires every dialog to be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing()); // no 设置 dialog
        try {
            // located no more until 重新定位 is tapped again
            System.setProperty("location.city", "深圳");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            // Even with a city now available, nothing is filled in during another sixty seconds.
            // Only the second tap locates again.
            assertEquals("", located.getText().toString());
            picker.findViewById(R.id.btn_city_name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("深圳", located.getText().toString());
        } finally {
            System.clearProperty("location.city");
        }
    }

    /**
     * Either extra may be null. A null String is stored as a null extra.
     */
    private Intent intent(String located, String selected) {
        return new Intent(app, SelectCityActivity.class).putExtra("localcity", located).putExtra("selectcity", selected);
    }

    /** The picker as the home screen opens it, once its city list has loaded. */
    private SelectCityActivity open(String selected) {
        return open("深圳", selected);
    }

    private SelectCityActivity open(String located, String selected) {
        final SelectCityActivity picker = start(SelectCityActivity.class, intent(located, selected));
        // The list adapter is null until the city list arrives, so waiting for it means the list
        // has loaded.
        waitFor(() -> ((ListView) picker.findViewById(R.id.country_lvcountry)).getAdapter() != null);
        return picker;
    }

    private static SortAdapter shown(ListView list) {
        // The list wraps its adapter because of its header views, so the SortAdapter must be
        // unwrapped. The cast fails if no header wrapper is present.
        return (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Each row's name, with its letter before it where the row shows one. */
    private String rows(SortAdapter adapter, ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView is called with a null convertView, so every row is built fresh, including
            // rows that are off screen.
            View row = adapter.getView(i, null, list);
            TextView letter = (TextView) row.findViewById(R.id.sort_city_letter_tv);
            if (i > 0) text.append(' ');
            if (letter.getVisibility() == View.VISIBLE) text.append(letter.getText());
            text.append(((TextView) row.findViewById(R.id.sort_city_name_tv)).getText());
        }
        return text.toString();
    }

    /** The list position of the row on screen that shows the city, or -1. */
    private int shownRow(ListView list, String city) {
        // Only laid-out children are searched, so this returns -1 for a city that is scrolled out
        // of view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.sort_city_name_tv);
            if (name != null && city.equals(name.getText().toString())) return list.getFirstVisiblePosition() + i;
        }
        return -1;
    }

    private void assertReturned(SelectCityActivity picker, String city, String area) {
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(true, picker.isFinishing());
        // 50000 is the picker's result code. area is null for every way back except picking a
        // district.
        assertEquals(50000, shadow.getResultCode());
        assertEquals(city, shadow.getResultIntent().getStringExtra("selectCityName"));
        assertEquals(area, shadow.getResultIntent().getStringExtra("selectCityArea"));
    }
}
