/*
 * Stand-in for the chat UI kit (com.hyphenate.easeui.ui.EaseBaseActivity), which no registry here
 * serves: the base activity of the kit's screens, a plain FragmentActivity.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
