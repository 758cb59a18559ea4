/*
 * Stand-in for the QR-code camera scanner module (com.drararen.libzxing.zxing.activity.CaptureActivity),
 * which cannot be had here: an Activity that scans nothing, returns RESULT_CANCELED and finishes.
 */
package com.drararen.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
