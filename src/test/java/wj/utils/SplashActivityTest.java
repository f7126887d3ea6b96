/*
 * Checks the splash screen's skip button and back key. SplashActivity.init sets the image, the
 * length in milliseconds and whether the skip button shows, before each activity is built.
 * Robolectric's main-looper clock is advanced by hand to step the countdown.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import wj.utils.java.huawei.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void skipButtonCountsDownAndStartsTheGame() {
        // With 3000 ms, the button first reads 3, and after 1000 ms it reads 2, so it shows the
        // whole seconds left.
        SplashActivity.init(R.drawable.login, 3000, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Button skip = splash.findViewById(R.id.btSkip);
        assertEquals("3 | 跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2 | 跳过", skip.getText().toString());

        // Skipping starts AppActivity right away and finishes the splash without waiting for the
        // countdown.
        skip.performClick();
        assertEquals("com.fenvabex.AppActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the skip flag false, the button is kept in the layout but made invisible.
        SplashActivity.init(R.drawable.login, 3000, false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.btSkip).getVisibility());
    }

    @Test
    public void backBeforeTheCountdownEndsDoesNotStartTheGame() {
        SplashActivity.init(R.drawable.login, 3000, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // After back and a full destroy, running the clock past the 3000 ms shows that no delayed
        // start of the game is left.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
