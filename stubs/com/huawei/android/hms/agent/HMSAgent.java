// Stand-in for Huawei's HMS agent (HMS connect, update check, account sign-in and pay). The real
// service can't be had here: this one answers at once, on the device's side only.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashSet;
import java.util.Set;

public final class HMSAgent {
    public static void init(Application application) {
        // Nothing to set up in the stand-in.
    }

    public static void destroy() {
        // Nothing to tear down in the stand-in.
    }

    /** Always connected. */
    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    /** There is never an update. */
    public static void checkUpdate(Activity activity) {
    }

    public static final class Hwid {
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(0, new SignInHuaweiId());
        }

        public static void signOut(SignOutHandler handler) {
            handler.onResult(0, new SignOutResult());
        }
    }

    /**
     * Answers unpaid, unless a test's own call to setPaid(true) says the next orders are paid.
     * Answers come later on the main thread, as the real pay screen's do.
     */
    public static final class Pay {
        private static final int UNPAID = 1;
        private static final Set<String> paidOrders = new HashSet<String>();
        private static boolean paid;

        public static void setPaid(boolean paid) {
            Pay.paid = paid;
        }

        public static void pay(PayReq payReq, PayHandler handler) {
            if (paid) {
                paidOrders.add(payReq.requestId);
            }
            getOrderDetail(payReq.requestId, handler);
        }

        /**
         * Only orders passed to pay() while paid was set count, and they stay paid; the real agent
         * asks Huawei's pay server instead.
         */
        public static void getOrderDetail(final String requestId, final PayHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (paidOrders.contains(requestId)) {
                        handler.onResult(0, new PayResultInfo());
                    } else {
                        handler.onResult(UNPAID, null);
                    }
                }
            });
        }
    }
}
