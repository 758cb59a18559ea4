/*
 * Fills the fragments array in parallel with TAGS. initView first recovers any fragments the
 * FragmentManager restored, then routes radio-button changes to showTab. showTab builds one
 * transaction that creates the chosen fragment on first use or shows it, and hides every other
 * fragment that exists.
 */
package com.drararen.inspection.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.fragment.ConversationListFragment;
import com.drararen.inspection.fragment.DynamicFragment_1;
import com.drararen.inspection.fragment.HomeFragment;

/**
 * 主界面：底部三个标签（首页、动态、消息）切换同一容器里的三个Fragment。
 * 每个Fragment只添加一次，之后用hide/show切换；重建后按tag找回已恢复的Fragment。
 */
public class MainActivity extends BaseActivity {
    /**
     * Index order matters: showTab and newFragment both take 0 as home, 1 as dynamic and 2 as
     * message.
     */
    private static final String[] TAGS = {"home", "dynamic", "message"};
    private Fragment[] fragments = new Fragment[TAGS.length];
    private RadioGroup mainTabGroup;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < TAGS.length; i++) {
            // After the activity is recreated, the FragmentManager has already re-added the old
            // fragments. Without this lookup, showTab would add a second copy on top of them.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        mainTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mainTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_home:
                        showTab(0);
                        break;
                    case R.id.main_tab_dynamic:
                        showTab(1);
                        break;
                    case R.id.main_tab_message:
                        showTab(2);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Opens the home tab directly, without going through the radio group listener.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    // The tag passed with add is what the lookup in initView finds after a
                    // rebuild.
                    fragments[i] = newFragment(i);
                    ft.add(R.id.main_container, fragments[i], TAGS[i]);
                } else {
                    ft.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        // All adds, shows and hides go into this single commit, so the tab switch is applied as
        // one step.
        ft.commit();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DynamicFragment_1();
            // Any index other than 0 or 1 gives the conversation list.
            default:
                return new ConversationListFragment();
        }
    }
}
