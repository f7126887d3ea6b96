/*
 * Checks purchases from the game's request to the grant. buy sends ACTION_REQUEST_IAP and runs the
 * main looper to idle, and what was granted is read back from the log lines that AppActivity's
 * listener writes. HMSAgent.Pay.setPaid decides whether payment succeeds, and it is reset after
 * each test so that an unpaid answer is the default.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.fenvabex.AppActivity;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * setPaid is static, so it is reset here or the next test would start already paid.
     */
    @After
    public void answerUnpaidAgain() {
        HMSAgent.Pay.setPaid(false);
    }

    /** What AppActivity's iapSuccess listener, standing for the game, has granted. */
    private static List<String> granted() {
        List<String> products = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJUtils")) {
            // AppActivity's listener writes this prefix followed by the product id, so the log
            // holds the list of grants.
            if (item.msg.startsWith("Game granted: ")) {
                products.add(item.msg.substring("Game granted: ".length()));
            }
        }
        return products;
    }

    private static void buy(String param) {
        WJUtils.sendMessage(WJUtils.ACTION_REQUEST_IAP, param);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the latest dialog, so the title and message must come from the last dialog shown.
     */
    private static void assertAlert(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void unpaidShowsFailureAndGrantsNothing() {
        Robolectric.buildActivity(AppActivity.class).setup();
        buy("gold100");
        assertAlert("购买失败", "请稍后重试");
        assertTrue(granted().isEmpty());
    }

    @Test
    public void paidShowsSuccessAndGrantsTheProduct() {
        Robolectric.buildActivity(AppActivity.class).setup();
        HMSAgent.Pay.setPaid(true);
        // Only gold100 is granted for "gold100,extra", so the text after the comma does not change
        // the product.
        buy("gold100,extra");
        assertAlert("购买成功", "您已经成功购买此产品");
        assertEquals(List.of("gold100"), granted());
    }

    @Test
    public void unknownProductPaysNothing() {
        Robolectric.buildActivity(AppActivity.class).setup();
        HMSAgent.Pay.setPaid(true);
        // A product that is not in the list shows no dialog and grants nothing.
        buy("no_such_product");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(granted().isEmpty());
    }

    @Test
    public void orderPendingFromAnEarlierRunIsGrantedOnNextCreate() {
        ActivityController<AppActivity> earlierRun = Robolectric.buildActivity(AppActivity.class).setup();
        HMSAgent.Pay.setPaid(true);
        WJUtils.sendMessage(WJUtils.ACTION_REQUEST_IAP, "gold100");
        // Only one queued task runs, so the request starts, but nothing is granted before the
        // activity is destroyed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        earlierRun.pause().stop().destroy();
        assertTrue(granted().isEmpty());

        // A new start checks the order left pending, grants gold100 and shows no dialog for it.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(List.of("gold100"), granted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
