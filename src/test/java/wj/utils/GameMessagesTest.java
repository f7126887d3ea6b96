package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {

    private static void send(int action) {
        WJUtils.sendMessage(action, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsInTheOverlay() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup overlay = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        send(31);
        assertEquals(1, overlay.getChildCount());
        assertEquals("PROMOTION", ((TextView) overlay.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        send(WJUtils.ACTION_EXIT_GAME);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesOpensNothing() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        send(WJUtils.ACTION_MORE_GAME);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
