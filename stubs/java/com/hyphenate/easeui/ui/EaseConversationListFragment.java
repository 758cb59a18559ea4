/*
 * Stand-in for the chat UI kit (com.hyphenate.easeui.ui.EaseConversationListFragment), which no
 * registry here serves: there is no chat service, so the list of conversations is empty.
 */
package com.hyphenate.easeui.ui;

public class EaseConversationListFragment extends EaseEmptyListFragment {

    public EaseConversationListFragment() {
        super("暂无会话");
    }
}
