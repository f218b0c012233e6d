/*
 * Stand-in for lib_zxing's camera QR scanner, a device that is not rebuilt: it returns at once the
 * text of the system property zxing.result (result_type 1), or result_type 2 when none is set.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("zxing.result");
        Bundle bundle = new Bundle();
        if (text == null) {
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
        } else {
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", text);
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
