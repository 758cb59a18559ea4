/*
 * Subclasses the EaseUI contact list; initView only defers to the parent.
 */
package com.drararen.inspection.fragment;

import com.hyphenate.easeui.ui.EaseContactListFragment;

public class ContactListFragment extends EaseContactListFragment {

    @Override
    protected void initView() {
        super.initView();
    }
}
