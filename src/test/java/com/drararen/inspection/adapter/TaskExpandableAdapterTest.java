package com.drararen.inspection.adapter;

import android.widget.CheckBox;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.R;
import com.drararen.inspection.model.Task_DetailInfo;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The tick rules of the task detail's list: a group is ticked when all its children are. */
public class TaskExpandableAdapterTest extends AppTest {
    private TaskExpandableAdapter adapter;

    private static Task_DetailInfo point(String name, int children) {
        Task_DetailInfo info = new Task_DetailInfo();
        info.loc_name = name;
        info.childrenList = new ArrayList<>();
        for (int i = 0; i < children; i++) info.childrenList.add(info.new Task_SecondInfo());
        return info;
    }

    /** The group's box as a fresh row shows it. */
    private CheckBox group(int g) {
        return (CheckBox) adapter.getGroupView(g, false, null, null).findViewById(R.id.parent_checkbox);
    }

    private CheckBox child(int g, int c) {
        return (CheckBox) adapter.getChildView(g, c, false, null, null).findViewById(R.id.task_child_iv);
    }

    /** The ticks of a group and its children as rows show them, e.g. "1:10". */
    private String ticks(int g) {
        StringBuilder sb = new StringBuilder(group(g).isChecked() ? "1:" : "0:");
        for (int c = 0; c < adapter.getChildrenCount(g); c++) sb.append(child(g, c).isChecked() ? "1" : "0");
        return sb.toString();
    }

    @Test
    public void groupAndChildTicks() {
        ArrayList<Task_DetailInfo> list = new ArrayList<>();
        list.add(point("海月站", 2));
        list.add(point("登良站", 3));
        adapter = new TaskExpandableAdapter(app, list);

        child(0, 0).performClick();
        assertEquals("0:10", ticks(0));
        child(0, 1).performClick();
        assertEquals("1:11", ticks(0));
        child(0, 0).performClick();
        assertEquals("0:01", ticks(0));

        // A group's box ticks and unticks all its children, a partly ticked group included.
        group(1).performClick();
        assertEquals("1:111", ticks(1));
        assertEquals("0:01", ticks(0));
        group(1).performClick();
        assertEquals("0:000", ticks(1));
        group(0).performClick();
        assertEquals("1:11", ticks(0));
    }
}
