/*
 * Checks how the manifest meta-data drives set-up: the channel, the HMS app id and the error
 * dialogs shown for bad values. Meta-data is changed through Robolectric's mutable package info,
 * so WJUtils.getMetaData, which reads through the PackageManager, sees the changes.
 */
package wj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;

import com.fenvabex.AppActivity;
import com.fenvabex.utils.LBChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManifestSettingsTest {

    /**
     * Gives the package's live meta-data Bundle, so a put here changes what later lookups return
     * within the test.
     */
    private static Bundle metaData() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData;
    }

    @Test
    public void manifestChannelIsHuawei() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("HUAWEI", LBChannel.getAppChannel());
        // The app id is read back as text, and a key that is missing gives null.
        assertEquals("100123456", WJUtils.getMetaData("com.huawei.hms.client.appid"));
        assertNull(WJUtils.getMetaData("NO_SUCH_KEY"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownChannelShowsTheDialog() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Changed after the activity has started, so only the later channel lookup sees HUAWEI_X,
        // which returns "" and shows the given error dialog.
        metaData().putString("FENVABEX_CHANNEL", "HUAWEI_X");
        assertEquals("", LBChannel.getAppChannel());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("配置错误, 请在AndroidManifest.xml中正确设置FENVABEX_CHANNEL", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void channelNamesMatchExactly() {
        // Matching is exact and case-sensitive: an underscore or a letter case that differs makes
        // a name invalid.
        assertTrue(LBChannel.isLegalChannel("GOOGLE_PLAY"));
        assertFalse(LBChannel.isLegalChannel("GOOGLEPLAY"));
        assertFalse(LBChannel.isLegalChannel("huawei"));
    }

    @Test
    public void emptyHuaweiAppIdShowsTheTitledDialog() {
        // Set before the activity is built, so the start itself sees an empty app id and shows a
        // dialog with the given title and message.
        metaData().putString("com.huawei.hms.client.appid", "");
        Robolectric.buildActivity(AppActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("错误", shadowOf(dialog).getTitle().toString());
        assertEquals("请在AndroidManifest.xml中配置华为应用ID.", shadowOf(dialog).getMessage().toString());
    }
}
