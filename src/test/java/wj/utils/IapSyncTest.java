/*
 * Checks that an unreachable list server leaves the product list as it was. All HTTP goes through
 * a proxy on a port with nothing listening, so every sync attempt fails. The test waits for two
 * sync failures to be logged after the activity starts and then compares gold100's price with the
 * one read before.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;

import com.fenvabex.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class IapSyncTest {

    @Test
    public void listStaysWhenTheServerCannotBeReached() throws Exception {
        // Binding port 0 and closing it at once gives a port that is free, so connections to it
        // are refused.
        ServerSocket unused = new ServerSocket(0);
        int port = unused.getLocalPort();
        unused.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Read before the activity starts, so this is the list loaded from assets/iap.xml.
        String price = XmlUtils.getInstance(RuntimeEnvironment.getApplication()).getIapInfoByPID("gold100").getProductPrice();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        long failures = 0;
        // Waits up to 100 × 50 ms for the sync threads; it stops early once two failure lines are
        // counted from the WJUtils log tag.
        for (int i = 0; i < 100 && failures < 2; i++) {
            Thread.sleep(50);
            failures = ShadowLog.getLogsForTag("WJUtils").stream().filter(item -> item.msg.startsWith("Error: sync iap info failed")).count();
        }
        assertEquals(2, failures);
        assertEquals(price, XmlUtils.getInstance(activity).getIapInfoByPID("gold100").getProductPrice());
    }
}
