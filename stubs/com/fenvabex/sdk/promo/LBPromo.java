// Stand-in for the studio's promotion (ad) SDK. It can't be had here: an interstitial is a plain
// full-size view with a word, shown in the layout the game gives, gone on a tap.
package com.fenvabex.sdk.promo;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LBPromo {
    private static LBPromo instance;
    private Activity activity;
    private ViewGroup layout;
    private boolean interstitialReady;

    public static synchronized LBPromo getInstance() {
        if (instance == null) {
            instance = new LBPromo();
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public void initSDK(Activity activity, ViewGroup layout, String appId, String channel) {
        this.activity = activity;
        this.layout = layout;
    }

    public void startInterstitial() {
        interstitialReady = true;
    }

    public boolean hasInterstitial() {
        return interstitialReady;
    }

    public void showInterstitial() {
        interstitialReady = false;
        TextView interstitial = new TextView(activity);
        interstitial.setText("PROMOTION");
        interstitial.setTextColor(Color.WHITE);
        interstitial.setBackgroundColor(Color.rgb(21, 101, 192));
        interstitial.setGravity(Gravity.CENTER);
        interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.removeView(view);
            }
        });
        layout.addView(interstitial, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPause() {
        // Nothing runs in the background in the stand-in.
    }
}
