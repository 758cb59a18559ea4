/*
 * Stand-in for the share SDK's Weibo callback screen
 * (com.umeng.socialize.media.WBShareCallBackActivity), which no registry here serves and whose
 * share service cannot be had: an Activity that finishes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
