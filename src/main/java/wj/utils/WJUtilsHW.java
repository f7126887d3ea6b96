/*
 * Platform layer for the Huawei build: it plugs Huawei payment, account sign-in and a promotion
 * SDK into the WJUtils base class through its lifecycle and message hooks. onStart connects HMS,
 * checks for updates once connected, registers this object as the login callback, syncs IAP info
 * and starts promotion interstitials. A purchase starts in requestIap, which looks up product data
 * through XmlUtils and hands a pay request to HmsIAP; results come back through the IPayCallBack
 * methods, which report success to WJUtils. Sign-in state is held in one field that both the login
 * callbacks and the lazily built sign-in button read.
 */
package wj.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.fenvabex.sdk.promo.LBPromo;
import com.fenvabex.utils.LBChannel;

import java.util.HashMap;
import java.util.Map;

import lb.moregame.LBMoreGameDataCenter;

import org.json.JSONException;
import org.json.JSONObject;

import wj.utils.java.huawei.R;
import wj.utils.listener.ILoginCallback;
import wj.utils.listener.IPayCallBack;
import wj.utils.support.HmsIAP;
import wj.utils.support.HmsID;

public class WJUtilsHW extends WJUtils implements IPayCallBack, ILoginCallback {
    /**
     * Created in registerIap and used by requestIap and unRegisterIap, so registerIap must run
     * first.
     */
    private HmsIAP hmsIap;
    /**
     * Filled by registerIap through getHWAppId and sent as applicationID with every pay request.
     */
    private String huaweiAppId;
    private RelativeLayout huaweiSignInButtonContainer = null;
    private ImageButton huaweiSignInButton = null;
    /**
     * Last known sign-in result; it may be set before the button exists and is applied to the icon
     * when the button is built.
     */
    private boolean huaweiSignInStatus = false;

    @Override
    public void onStart() {
        super.onStart();
        hmsConnect(getActivity());
        registerIDService();
        syncIapInfoFormServer("http://iap.gamestudio.example/huawei");
        startLBPromotion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeating the sync here refreshes product info each time the activity resumes, not only
        // on start.
        syncIapInfoFormServer("http://iap.gamestudio.example/huawei");
    }

    private void getHWAppId() {
        WJLog.LOGD("get HW AppId");
        huaweiAppId = WJUtils.getMetaData("com.huawei.hms.client.appid");
        if ("".equals(huaweiAppId)) {
            WJUtils.showMsgDialog("错误|请在AndroidManifest.xml中配置华为应用ID.");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LBPromo.getInstance().onPause();
    }

    @Override
    public void registerIap() {
        getHWAppId();
        hmsIap = new HmsIAP(getActivity().getApplicationContext());
        hmsIap.setPayCallBack(this);
        hmsIap.checkPayByOnCreat();
    }

    @Override
    public void unRegisterIap() {
        hmsIap.release();
    }

    public void hmsConnect(final Activity activity) {
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                // The update check runs only after the connect callback, whatever result code rst
                // carries.
                hmsCheckUpdate(activity);
            }
        });
    }

    public void hmsCheckUpdate(Activity activity) {
        HMSAgent.checkUpdate(activity);
    }

    @Override
    protected void requestIap(String productId) {
        if (productId == null) {
            WJLog.LOGE("Error: Iap Call back value is null.");
            return;
        }
        // Product ids may carry extra text after a comma: "coins_100,bonus" is looked up as
        // "coins_100".
        if (productId.contains(",")) {
//            只取逗号前的商品ID
            productId = productId.split(",")[0];
        }
        XmlUtils.IapInfo iapInfo = XmlUtils.getInstance(getActivity()).getIapInfoByPID(productId);
        // An unknown product id is logged and dropped before any pay request, so neither pay
        // callback runs.
        if (iapInfo == null) {
            WJLog.LOGE("Error: get IAP info failed." + productId);
            return;
        }
        WJLog.LOGD("id:" + productId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("productDesc", iapInfo.getProductDescription());
        map.put("productName", iapInfo.getProductName());
        // The product id is packed as JSON under extReserved; if building it fails, the request is
        // still sent without that key.
        JSONObject extReservedJson = new JSONObject();
        try {
            extReservedJson.put("productId", iapInfo.getProductID());
            map.put("extReserved", extReservedJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("amount", iapInfo.getProductPrice());
        map.put("applicationID", huaweiAppId);
        hmsIap.pay(hmsIap.createPayReq(map));
    }

//    ======================PayCallBack==========================
    @Override
    public void paySuccess(String productName) {
        WJUtils.alert("购买成功", "您已经成功购买此产品");
        // Both a live purchase and a recovered one (checkPaySuccess) credit the game through
        // iapSuccess; only the live one shows an alert.
        WJUtils.iapSuccess(productName);
    }

    @Override
    public void payFailed(int errorCode) {
        // The error code is not passed to the game; only an alert is shown.
        WJUtils.alert("购买失败", "请稍后重试");
    }

    @Override
    public void checkPaySuccess(String productName) {
        WJUtils.iapSuccess(productName);
    }

    @Override
    public void checkPayFailed(int errorCode) {

    }

//    ======================ILoginCallback==========================
    public void registerIDService() {
        // Login results then arrive at the ILoginCallback methods below, which only update the
        // stored status and the button icon.
        HmsID.HMSID.setLoginCallback(this);
    }

    private void logIn() {
        HmsID.HMSID.signIn(true);
    }

    private void logOut() {
        HmsID.HMSID.signOut();
    }

    @Override
    public void onLoginSuccess() {
        setHuaweiSignInStatus(true);
    }

    @Override
    public void onLoginFailed(int errorCode) {
        setHuaweiSignInStatus(false);
    }

    @Override
    public void onLogOutFailed(int rtnCode) {

    }

    @Override
    public void onLogOutSuccess() {
        WJUtils.alert("", "华为账号退出登录成功");
        setHuaweiSignInStatus(false);
    }

    @Override
    protected String getPlatformMoreGameUrl() {
        return "";
    }

    @Override
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityStart() {

    }

    @Override
    protected void onActivityStop() {

    }

    @Override
    protected void onActivityPause() {

    }

    @Override
    protected void onActivityResume() {

    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        boolean ret = true;
        final int action = msg.what;
        switch (action) {
            case 31: // 显示插屏
                WJLog.LOGD("HW show IT1");
                // The interstitial shows only when more-game is enabled, the promo SDK instance
                // exists and an ad is ready; otherwise the message is still reported as handled.
                if (LBMoreGameDataCenter.getInstance().isMoregameEnabled() && LBPromo.hasInstance()) {
                    if (LBPromo.getInstance().hasInterstitial()) {
                        LBPromo.getInstance().showInterstitial();
                    }
                }
                break;
            case 115: // 显示华为登录按钮
                showSignInButton();
                break;
            case 116: // 隐藏华为登录按钮
                hideSignInButton();
                break;
            default:
                // Unknown message codes return false, reporting the message as not handled here.
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public void extractObbFile() {

    }

    @Override
    public void registerNotification() {

    }

    @Override
    public String getStoreName() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    protected boolean canExitGame() {
        return true;
    }

    private void showSignInButton() {
        WJLog.LOGD("Show Huawei Sign In Button.");
        // The container is built and added to the game's layout once; later calls only make it
        // visible again, and hideSignInButton only makes it invisible, so the button is never
        // removed.
        if (null == huaweiSignInButtonContainer) {
            huaweiSignInButtonContainer = new RelativeLayout(getActivity());
            // A 40 dp square button with a 7 dp margin from the top and the side edge, converted
            // to pixels for the current screen density.
            int buttonWidthInPx = WJUtils.dip2px(getActivity().getApplicationContext(), 40);
            int marginWidthInPx = WJUtils.dip2px(getActivity().getApplicationContext(), 7);
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The button goes top-left when the package name contains "pethospital", top-right
            // otherwise.
            if (showButtonLeft()) {
                containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                containerLayoutParams.setMargins(marginWidthInPx, marginWidthInPx, 0, 0);
            } else {
                containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                containerLayoutParams.setMargins(0, marginWidthInPx, marginWidthInPx, 0);
            }
            containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            getAbsLayout().addView(huaweiSignInButtonContainer, containerLayoutParams);

            huaweiSignInButton = new ImageButton(getActivity());
            huaweiSignInButton.setBackgroundColor(Color.TRANSPARENT);
            huaweiSignInButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            huaweiSignInButton.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(buttonWidthInPx, buttonWidthInPx);
            huaweiSignInButton.setLayoutParams(buttonLayoutParams);
            // Applies the icon for any status recorded before the button existed.
            setHuaweiSignInStatus(huaweiSignInStatus);
            huaweiSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks on a hidden button are ignored; otherwise a click signs out when
                    // signed in and signs in when not.
                    if (huaweiSignInButtonContainer.getVisibility() != View.INVISIBLE) {
                        if (huaweiSignInStatus) {
                            logOut();
                        } else {
                            logIn();
                        }
                    }
                }
            });
            huaweiSignInButtonContainer.addView(huaweiSignInButton);
        } else {
            huaweiSignInButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean showButtonLeft() {
        String packageName = getPackageName();
        return packageName.contains("pethospital");
    }

    private void hideSignInButton() {
        WJLog.LOGD("Hide Huawei Sign In Button.");
        if (null != huaweiSignInButtonContainer) {
            huaweiSignInButtonContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setHuaweiSignInStatus(boolean status) {
        huaweiSignInStatus = status;
        // 按钮尚未创建时只记录状态，创建时再刷新图标
        if (null == huaweiSignInButton) {
            return;
        }
        // The icon change is posted to the button's UI thread, so login callbacks can call this
        // from any thread; the null check inside covers the queued run.
        huaweiSignInButton.post(new Runnable() {
            @Override
            public void run() {
                if (null != huaweiSignInButton) {
                    huaweiSignInButton.setImageResource(huaweiSignInStatus ? R.drawable.logout : R.drawable.login);
                }
            }
        });
    }

    private void startLBPromotion() {
        // The package name serves as the promo app id and is passed with the manifest channel,
        // which is empty when invalid; interstitials start right after initialisation.
        String appId = activityObj.getApplicationContext().getPackageName();
        String channel = LBChannel.getAppChannel();
        LBPromo.getInstance().initSDK(getActivity(), getAbsLayout(), appId, channel);
        LBPromo.getInstance().startInterstitial();
    }
}
