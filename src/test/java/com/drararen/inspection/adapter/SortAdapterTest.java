/*
 * Checks that PinyinComparator sorts cities by their section letters with "#" last, and that
 * SortAdapter shows a letter only on the first row of each section. getPositionForSection must
 * return that row's position, or -1 for a letter that is not present. After updateListView, the
 * sections must follow the new list.
 */
package com.drararen.inspection.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.listener.PinyinComparator;
import com.drararen.inspection.model.CitySortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The city list's sections: PinyinComparator's order, and SortAdapter's letters and jumps on it. */
@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {

    @Test
    public void sectionsFollowPinyinOrderWithHashLast() {
        List<CitySortModel> cities = new ArrayList<>();
        // Each entry pairs a name with its section letter. The "#" entry is listed second so that
        // the sort has to move it.
        String[][] rows = {{"深圳", "S"}, {"#1", "#"}, {"北京", "B"}, {"上海", "S"}, {"成都", "C"}};
        for (String[] row : rows) {
            CitySortModel city = new CitySortModel();
            city.setName(row[0]);
            city.setSortLetters(row[1]);
            cities.add(city);
        }
        // The expected text keeps 深圳 before 上海, in the order they were given.
        Collections.sort(cities, new PinyinComparator());
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), cities);

        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The FrameLayout is only the parent for inflation, and the row is never attached.
            View row = adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            TextView letter = (TextView) row.findViewById(R.id.sort_city_letter_tv);
            // Brackets mark a letter that is visible, so 上海 shows none after 深圳 in section S.
            shown.append(letter.getVisibility() == View.VISIBLE ? "[" + letter.getText() + "]" : "")
                    .append(((TextView) row.findViewById(R.id.sort_city_name_tv)).getText()).append(' ');
        }
        assertEquals("[B]北京 [C]成都 [S]深圳 上海 [#]#1 ", shown.toString());

        assertEquals(0, adapter.getPositionForSection('B'));
        // The first S row is at position 2, and "#" is at position 4.
        assertEquals(2, adapter.getPositionForSection('S'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Z'));

        // After a filter the sections are those of the new list.
        adapter.updateListView(new ArrayList<>(cities.subList(2, 4)));
        assertEquals(0, adapter.getPositionForSection('S'));
        assertEquals(-1, adapter.getPositionForSection('B'));
    }
}
