/*
 * Stand-in for the chat UI kit (com.hyphenate.easeui.ui.EaseContactListFragment), which no
 * registry here serves: there is no chat service, so the list of contacts is empty.
 */
package com.hyphenate.easeui.ui;

public class EaseContactListFragment extends EaseEmptyListFragment {

    public EaseContactListFragment() {
        super("暂无联系人");
    }
}
