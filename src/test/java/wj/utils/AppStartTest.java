/*
 * Starts the game the way a user would and confirms that the list from the IAP server reaches
 * XmlUtils. A local HTTP server is set up as the proxy, so all plain HTTP requests from the app go
 * to it. The launcher activity must forward to AppActivity and finish, and AppActivity's start
 * must then replace the shipped price of gold100 with the server's.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenvabex.AppActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import iapserver.IapServer;

/**
 * The start: the studio's IAP server stand-in runs in-process, the app is opened by its launcher
 * intent, and what the screen then holds is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheGameWithTheSyncedProductList() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = IapServer.start(0, new File("stubs/iapserver"));
        // With the proxy set to the local server, the app's HTTP requests reach it whatever host
        // the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher class comes from the manifest's launch intent, so the test follows
            // whichever activity the manifest declares.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
            XmlUtils.IapInfo gold = XmlUtils.getInstance(game).getIapInfoByPID("gold100");
            // The sync runs on its own thread, so the test polls up to 100 times, 50 ms apart
            // (about 5 s), while the price is still the shipped 0.99.
            for (int i = 0; i < 100 && gold.getProductPrice().equals("0.99"); i++) {
                Thread.sleep(50);
                gold = XmlUtils.getInstance(game).getIapInfoByPID("gold100");
            }
            System.out.println("Running: " + game.getClass().getName() + " (splash finished: " + splash.isFinishing() + ")");
            // The first child of the content view is the layer WJUtils.onCreate adds.
            ViewGroup overlay = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("Platform overlay: " + overlay.getClass().getSimpleName() + " with " + overlay.getChildCount() + " views");
            System.out.println("Product gold100 from the IAP server: " + gold.getProductName() + ", price " + gold.getProductPrice());
            assertEquals("1.29", gold.getProductPrice());
        } finally {
            // The server is stopped on every path, so the next test does not inherit its port.
            server.stop(0);
        }
    }
}
