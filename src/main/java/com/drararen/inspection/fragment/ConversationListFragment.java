/*
 * An unchanged EaseUI conversation list: the constructor is empty and initView only calls the
 * parent.
 */
package com.drararen.inspection.fragment;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class ConversationListFragment extends EaseConversationListFragment {

    public ConversationListFragment() {
    }


    @Override
    protected void initView() {
        super.initView();

    }


}
