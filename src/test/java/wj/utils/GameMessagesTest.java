/*
 * Drives the game's messages through WJUtils.sendMessage and checks what the platform does on
 * screen. Each send runs the main looper until it is idle, so the handler and any UI work it posts
 * finish before the asserts.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import wj.utils.java.huawei.R;

@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {

    /**
     * The param is empty because none of these actions reads one.
     */
    private static void send(int action) {
        WJUtils.sendMessage(action, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The full-screen layout WJUtils puts over the game's content. */
    private static ViewGroup overlay(AppActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Gives the resource id the button's current drawable was made from, so the icon can be
     * compared with R.drawable values.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buttonSignsInAndOut() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup overlay = overlay(activity);
        // Action 116 sent before 115 adds nothing to the layer.
        send(116);
        assertEquals(0, overlay.getChildCount());

        // After action 115, the layer holds a container in the top-right corner with a 7 dp right
        // margin, and its first child is the button showing the login icon.
        send(115);
        ViewGroup container = (ViewGroup) overlay.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(WJUtils.dip2px(activity, 7), params.rightMargin);
        ImageButton button = (ImageButton) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(R.drawable.login, icon(button));

        // Each click toggles the icon: the first gives logout, and the second shows a dialog with
        // the given message and returns to login.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.logout, icon(button));

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("华为账号退出登录成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(R.drawable.login, icon(button));

        // Once the button exists, action 116 makes its container invisible instead of removing it.
        send(116);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialShowsInTheOverlay() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Action 31 is not a base action, so only the platform's onHandleMessage can handle it;
        // the result is one view reading PROMOTION in the layer.
        send(31);
        assertEquals(1, overlay(activity).getChildCount());
        assertEquals("PROMOTION", ((TextView) overlay(activity).getChildAt(0)).getText().toString());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Passes only if the platform's canExitGame returns true.
        send(WJUtils.ACTION_EXIT_GAME);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesOpensNothing() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // No activity is started, which matches an empty more-games URL, since handleBaseMessage
        // opens only a non-empty one.
        send(WJUtils.ACTION_MORE_GAME);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
