package com.fenvabex;

import android.app.Activity;
import android.os.Bundle;

import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsHW;

/**
 * The game's activity. The game itself (its engine and native code) is outside this project; here
 * it only hands its lifecycle to the Huawei platform layer and grants what is bought.
 */
public class AppActivity extends Activity {
    private final WJUtilsHW wjUtils = new WJUtilsHW();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before wjUtils.onCreate, so products granted while the platform layer starts (such
        // as an order left pending by an earlier run) reach the game; iapSuccess drops grants
        // while no listener is set.
        WJUtils.setIapListener(new WJUtils.IapListener() {
            @Override
            public void onIapSuccess(String productId) {
                WJLog.LOGD("Game granted: " + productId);
            }
        });
        wjUtils.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wjUtils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wjUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wjUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wjUtils.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wjUtils.onDestroy();
    }
}
