/*
 * Bridges the game and one store platform. onCreate must run before anything else here, because it
 * sets the static activity and main-thread handler that sendMessage, getMetaData and alert all
 * rely on. The game calls sendMessage from any thread, and the handler then runs the action on the
 * main thread. The subclass's onHandleMessage sees each message first and consumes it by returning
 * true; otherwise handleBaseMessage runs purchases, exit and more games through the abstract
 * hooks. Purchases reach the game through the static IapListener by way of iapSuccess.
 */
package wj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The platform layer's base. The game's activity hands it its lifecycle, and the game talks to it
 * through {@link #sendMessage}: each message is first offered to the platform's onHandleMessage,
 * then handled here.
 */
public abstract class WJUtils {
    /**
     * The base action codes that handleBaseMessage knows; any other code goes to onHandleMessage,
     * and if that declines it, only an error is logged.
     */
    public static final int ACTION_REQUEST_IAP = 1;
    public static final int ACTION_EXIT_GAME = 2;
    public static final int ACTION_MORE_GAME = 3;

    /**
     * Static so that the static helpers can reach it; each onCreate replaces it with the newest
     * activity.
     */
    protected static Activity activityObj;
    /**
     * Bound to the main looper, so each message is handled on the UI thread whichever thread sent
     * it.
     */
    private static Handler handler;
    /**
     * Static and shared by every instance; when it is null, iapSuccess drops the purchase.
     */
    private static IapListener iapListener;
    /**
     * The full-screen layer this class adds on top of the activity's content, for the platform's
     * own views.
     */
    private RelativeLayout absLayout;

    /** The game's side of a purchase: it grants the product. */
    public interface IapListener {
        void onIapSuccess(String productId);
    }

    /**
     * The order of steps matters: the handler and the layer exist before any platform hook runs,
     * so registerIap or onActivityCreate can already post messages or add views through
     * getAbsLayout.
     */
    public void onCreate(Activity activity) {
        activityObj = activity;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!onHandleMessage(msg)) {
                    handleBaseMessage(msg.what, msg.getData().getString("param"));
                }
            }
        };
        absLayout = new RelativeLayout(activity);
        // addContentView adds the layer beside the existing content instead of replacing it; with
        // no other content set, the layer is the first child of android.R.id.content.
        activity.addContentView(absLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        extractObbFile();
        registerNotification();
        registerIap();
        onActivityCreate();
    }

    public void onStart() {
        onActivityStart();
    }

    public void onResume() {
        onActivityResume();
    }

    public void onPause() {
        onActivityPause();
    }

    public void onStop() {
        onActivityStop();
    }

    /**
     * Only the purchase hook is called on destroy; there is no matching activity hook for it.
     */
    public void onDestroy() {
        unRegisterIap();
    }

    /** The game's entry: runs the action with its param on the main thread. */
    public static void sendMessage(int action, String param) {
        // handler is null until onCreate has run, so calling this earlier fails.
        Message msg = handler.obtainMessage(action);
        Bundle data = new Bundle();
        // The param travels in the message's data Bundle under "param", and handleMessage reads it
        // back from there; the param may be null.
        data.putString("param", param);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void handleBaseMessage(int action, String param) {
        switch (action) {
            case ACTION_REQUEST_IAP:
                requestIap(param);
                break;
            case ACTION_EXIT_GAME:
                if (canExitGame()) {
                    // The platform decides through canExitGame; when it returns false, nothing is
                    // finished and the message is simply used up.
                    activityObj.finish();
                }
                break;
            case ACTION_MORE_GAME:
                String url = getPlatformMoreGameUrl();
                // A null or empty URL opens nothing, so a platform without a more-games page
                // returns an empty value here.
                if (!TextUtils.isEmpty(url)) {
                    activityObj.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            default:
                WJLog.LOGE("Unknown action: " + action);
                break;
        }
    }

    public static void setIapListener(IapListener listener) {
        iapListener = listener;
    }

    /**
     * Called by platform code once a purchase has succeeded; it hands the product id to the game's
     * listener on the calling thread.
     */
    public static void iapSuccess(String productId) {
        if (iapListener != null) {
            iapListener.onIapSuccess(productId);
        }
    }

    public static String getMetaData(String key) {
        try {
            // This reads the manifest meta-data of the current activity's package, so it needs
            // onCreate to have run. Both a missing meta-data block and a missing key give null.
            Bundle metaData = activityObj.getPackageManager().getApplicationInfo(activityObj.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Values are returned through toString, so a meta-data value that Android stored as a
            // number comes back as text; for example, an integer 100123456 becomes "100123456".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "title|message" shows a titled dialog; without a '|' the whole text is the message. */
    public static void showMsgDialog(String msg) {
        // The split is at the first '|' only. For "Error|Try again|later", the title is "Error"
        // and the message is "Try again|later". With no '|', split is -1, so substring(0) keeps
        // the whole text and the title is null.
        int split = msg.indexOf('|');
        alert(split < 0 ? null : msg.substring(0, split), msg.substring(split + 1));
    }

    public static void alert(final String title, final String msg) {
        // Posting to the UI thread lets platform callbacks on other threads show the dialog; a
        // null title just shows an untitled dialog.
        activityObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activityObj).setTitle(title).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static int dip2px(Context context, float dp) {
        // Converts dp to pixels with the screen density and rounds to the nearest pixel; at
        // density 1.5, 7 dp is 10.5 and becomes 11.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Fetches the product list on a background thread; a 200 answer replaces XmlUtils' list. */
    protected void syncIapInfoFormServer(final String url) {
        // The context is taken on the calling thread because the worker needs it for
        // XmlUtils.getInstance, which may first load the shipped list.
        final Context context = activityObj.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        // Only a 200 answer replaces the list; any other code is logged and leaves
                        // the current list in place.
                        if (code == HttpURLConnection.HTTP_OK) {
                            // setIapInfos only swaps in a new map after the whole stream has
                            // parsed, so a broken answer keeps the old list and ends in the catch
                            // below.
                            XmlUtils.getInstance(context).setIapInfos(connection.getInputStream());
                            WJLog.LOGD("Iap info synced from " + url);
                        } else {
                            WJLog.LOGE("Error: sync iap info failed, HTTP " + code);
                        }
                    } finally {
                        // The connection is released on every path, including a failure while
                        // reading the answer.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    WJLog.LOGE("Error: sync iap info failed. " + e);
                }
            }
        }).start();
    }

    protected Activity getActivity() {
        return activityObj;
    }

    protected RelativeLayout getAbsLayout() {
        return absLayout;
    }

    protected String getPackageName() {
        return activityObj.getPackageName();
    }

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract void requestIap(String productId);

    protected abstract String getPlatformMoreGameUrl();

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityStop();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();

    /**
     * Return true to consume the message; false passes it on to handleBaseMessage.
     */
    protected abstract boolean onHandleMessage(Message msg);

    public abstract void extractObbFile();

    public abstract void registerNotification();

    public abstract String getStoreName();

    public abstract String getPlatformName();

    /**
     * Gates ACTION_EXIT_GAME: the activity is finished only when this returns true.
     */
    protected abstract boolean canExitGame();
}
