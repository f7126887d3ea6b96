/*
 * Shows an optional timed splash image, then starts the game's main activity by class name and
 * closes itself. The image, duration and skip-button visibility live in static fields that init
 * sets, so init must run before the activity is created, as the application class does. onCreate
 * first applies an orientation read from manifest meta-data. It then either leaves at once when
 * there is no image, or runs a CountDownTimer whose ticks relabel the skip button and whose finish
 * calls finishSplash.
 */
package wj.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import wj.utils.java.huawei.R;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";
    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final long TIME_INTERVAL = 1000;
    private CountDownTimer timer;
//    默认开屏图片id
    private static int resId;
    private static long delayed = 2000;
    private static boolean buttonShow = true;
    /**
     * Delays under one second are ignored and the previous value is kept, so init(0, 500, true)
     * leaves the default 2000 ms; with 5000 the button first reads 5.
     */
    public static void init(int id, long delay, boolean show) {
        resId = id;
        buttonShow = show;
        if (delay >= TIME_INTERVAL) {
            delayed = delay;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launch only brought an existing task to the front, the splash closes at once
        // without showing anything or starting the game again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setScreenOrientation(getScreenOrientationParam());
            // A zero image id skips the layout and the timer entirely, so no timer is created;
            // onDestroy checks for null for this reason.
            if (resId == 0) {
                finishSplash();
            } else {
                setContentView(R.layout.activity_splash);
                ImageView imSplash = findViewById(R.id.imSplash);
                imSplash.setImageResource(resId);
                final Button skipButton = findViewById(R.id.btSkip);
                skipButton.setText(delayed / TIME_INTERVAL + " | 跳过");
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling onFinish directly starts the game at once; cancel then stops the
                        // remaining ticks and the scheduled finish, so the game is not started a
                        // second time.
                        timer.onFinish();
                        timer.cancel();
                    }
                });

                if (!buttonShow) {
                    skipButton.setVisibility(View.INVISIBLE);
                }

                timer = new CountDownTimer(delayed, TIME_INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the remainder: with 4980 ms left the button shows
                        // 4.
                        skipButton.setText(millisUntilFinished / TIME_INTERVAL + " | 跳过");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish: ");
                        finishSplash();
                    }
                };
                timer.start();
            }
        }

    }

    private void setScreenOrientation(String screenOrientationParam) {
        Log.d(TAG, "setScreenOrientation: " + screenOrientationParam);
        // Only "landscape" and "portrait" are acted on, and only when the current orientation
        // differs; a null, empty or other value leaves the orientation unchanged.
        if (!TextUtils.isEmpty(screenOrientationParam)) {
            if (screenOrientationParam.equals(LANDSCAPE)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (screenOrientationParam.equals(PORTRAIT)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Returns null when the package lookup fails or the SCREEN_ORIENTATION key is absent.
     */
    private String getScreenOrientationParam() {
        String screenOrientation = null;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            screenOrientation = applicationInfo.metaData.getString(SCREEN_ORIENTATION);
            if (screenOrientation != null ) {
                return screenOrientation;
            }
        }
        return null;
    }

    private void finishSplash() {
        try {
            // The game activity is resolved by name at runtime; if the class cannot be found, the
            // error is logged and the splash stays open.
            Class<?> clazz = Class.forName("com.fenvabex.AppActivity");
            Intent intent = new Intent(SplashActivity.this, clazz);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "ERROR: do not find AppActivity.class. ");
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before it is dropped, so a splash left early does not start the
        // game.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
