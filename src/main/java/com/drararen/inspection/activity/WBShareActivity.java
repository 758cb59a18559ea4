/*
 * Activity that adds nothing to Umeng's WBShareCallBackActivity and inherits all its behaviour.
 */
package com.drararen.inspection.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
