/*
 * Hosts the contact list: on creation it inflates the shared chat layout and, unless it is being
 * recreated with the fragment restored, adds a new ContactListFragment into its container view,
 * which does all of the list's work.
 */
package com.drararen.inspection.activity;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.drararen.inspection.R;
import com.drararen.inspection.fragment.ContactListFragment;

/**
 * 我的联系人
 *
 */
public class ContactListActivity extends EaseBaseActivity{

	public static ContactListActivity activityInstance;
	private ContactListFragment conversationListFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chat);
		if (arg0 == null) { // 重建时（如旋转屏幕）已恢复原来的fragment，不再叠加一个
			conversationListFragment = new ContactListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
		}
	}
}
