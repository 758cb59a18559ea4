/*
 * Hosts the contact list: on creation it inflates the shared chat layout and adds a new
 * ContactListFragment into its container view, which does all of the list's work.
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
		conversationListFragment = new ContactListFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
	}
}
