/*
 * Checks the search screen's history as it passes through SharedPreferences file "search_history"
 * under key "history". A search returns result code 10000 with the word in extra "research". On
 * the next visit, typing part of that word suggests it, and choosing it fills the box and lists
 * results. A repeated word is stored only once. The "clear all" suggestion empties the history
 * instead of searching for itself. A second test seeds 51 stored words and checks which
 * suggestions the box still offers.
 */
package com.drararen.inspection.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search: a searched word is kept and suggested the next time; a suggestion shows its results; the history clears. */
public class SearchTest extends AppTest {

    @Test
    public void savedWordIsSuggestedAndShowsResultsThenHistoryClears() {
        // The first visit starts with no history, so this search is what stores "海月站".
        SearchActivity first = start(SearchActivity.class);
        ((AutoCompleteTextView) first.findViewById(R.id.auto)).setText("海月站");
        first.findViewById(R.id.task_search_bt).performClick();
        // 10000 is the result code the caller reads, and the word travels back in extra
        // "research".
        assertEquals(10000, shadowOf(first).getResultCode());
        assertEquals("海月站", shadowOf(first).getResultIntent().getStringExtra("research"));

        SearchActivity next = start(SearchActivity.class);
        final AutoCompleteTextView auto = (AutoCompleteTextView) next.findViewById(R.id.auto);
        // Only a middle character is typed, so the suggestion has to match inside the word and not
        // just at its start.
        auto.setText("月");
        ListView suggestions = dropDown(auto);
        assertEquals("海月站", auto.getAdapter().getItem(0));
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("海月站", auto.getText().toString());
        ListAdapter results = ((ListView) next.findViewById(R.id.task_search_data_list)).getAdapter();
        // Choosing the suggestion fills the result list with 15 entries, and the chosen word is
        // the last one, at index 14.
        assertEquals(15, results.getCount());
        assertEquals("海月站", results.getItem(14));

        // The same word searched again is not stored twice.
        next.findViewById(R.id.task_search_bt).performClick();
        SharedPreferences history = app.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // The history is stored as words that each end in a comma. After two searches for the same
        // word it is still "海月站,", which shows there was no second copy.
        assertEquals("海月站,", history.getString("history", ""));

        // The last suggestion, 清除所有记录, clears the history instead of searching for itself.
        SearchActivity last = start(SearchActivity.class);
        AutoCompleteTextView box = (AutoCompleteTextView) last.findViewById(R.id.auto);
        box.setText("记录");
        // The clear entry is reached with touch rather than performItemClick, which the first test
        // uses for a normal suggestion.
        touch(dropDown(box).getChildAt(0), 0);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(history.contains("history"));
        // Once cleared, no results list is attached at all.
        assertNull(((ListView) last.findViewById(R.id.task_search_data_list)).getAdapter());
    }

    @Test
    public void overFiftyWordsSuggestTheNewestAndTheClearEntry() {
        StringBuilder words = new StringBuilder();
        // The loop runs for i = 0 through 50, so it writes 51 words, "词0," up to "词50,", one more
        // than fifty.
        for (int i = 0; i <= 50; i++) words.append("词").append(i).append(',');
        app.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("history", words.toString()).commit();
        final AutoCompleteTextView auto = (AutoCompleteTextView) start(SearchActivity.class).findViewById(R.id.auto);
        auto.setText("词50");
        // "词50" is the last word written, and it still has to be offered as the only suggestion.
        waitFor(() -> auto.getAdapter().getCount() == 1);
        assertEquals("词50", auto.getAdapter().getItem(0));
        auto.setText("记录");
        // Even with more than fifty words stored, "记录" still leaves the clear entry as the one
        // suggestion.
        waitFor(() -> auto.getAdapter().getCount() == 1);
        assertEquals("清除所有记录", auto.getAdapter().getItem(0));
    }

    /** The one suggestion that the box's filter leaves, on screen. */
    private ListView dropDown(final AutoCompleteTextView auto) {
        // The filter runs asynchronously, so this waits until exactly one suggestion is left.
        waitFor(() -> auto.getAdapter().getCount() == 1);
        // The window has no focus under Robolectric, so the drop-down that the filter opens on a
        // device is opened here.
        auto.showDropDown();
        // The popup is read from the private field "mPopup" by reflection, because its list view
        // is not public on the box.
        final ListView suggestions = ReflectionHelpers.<ListPopupWindow>getField(auto, "mPopup").getListView();
        // The row must be laid out with a width above zero before a click or touch can land on it.
        waitFor(() -> suggestions.getChildCount() == 1 && suggestions.getChildAt(0).getWidth() > 0);
        return suggestions;
    }
}
