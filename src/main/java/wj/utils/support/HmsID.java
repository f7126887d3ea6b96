/*
 * Wraps HMSAgent's ID sign-in and sign-out in one shared instance that reports outcomes to a
 * single registered ILoginCallback. setLoginCallback must run before signIn or signOut; without a
 * callback, each call only logs an error and sends no request. Each result handler treats a zero
 * code with a non-null result as success and forwards any other code to the matching failure
 * method.
 */
package wj.utils.support;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;

import wj.utils.WJLog;
import wj.utils.listener.ILoginCallback;

public class HmsID {
    public static final HmsID HMSID = new HmsID();

    /**
     * Read by the handlers when each result arrives, not when the request starts, so whichever
     * callback is set at that moment receives it.
     */
    private ILoginCallback loginCallback;

    public void setLoginCallback(ILoginCallback callback) {
        this.loginCallback = callback;
    }

    private HmsID() {

    }

    public void signIn(boolean forceLogin) {
        if (loginCallback == null) {
            WJLog.LOGE("Error don't open HWID service");
        } else {
            HMSAgent.Hwid.signIn(forceLogin, new SignInHandler() {
                @Override
                public void onResult(int retCode, SignInHuaweiId signInHuaweiId) {
                    // A zero code with a null account still counts as failure, so onLoginFailed
                    // receives 0.
                    if (retCode == 0 && signInHuaweiId != null) {
                        WJLog.LOGD("login success");
                        loginCallback.onLoginSuccess();
                    } else {
                        WJLog.LOGD("login error: " + retCode);
                        loginCallback.onLoginFailed(retCode);
                    }
                }
            });
        }
    }

    public void signOut() {
        if(loginCallback == null) {
            WJLog.LOGE("Error don't open HWID service");
        } else {
            HMSAgent.Hwid.signOut(new SignOutHandler() {
                @Override
                public void onResult(int retCode, SignOutResult signOutResult) {
                    if (retCode == 0 && signOutResult != null) {
                        WJLog.LOGD("sign out success");
                        loginCallback.onLogOutSuccess();
                    } else {
                        WJLog.LOGD("sign out error:"+retCode);
                        loginCallback.onLogOutFailed(retCode);
                    }
                }
            });
        }
    }
}
