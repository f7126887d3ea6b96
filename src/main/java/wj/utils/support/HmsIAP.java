/*
 * Wraps HMS agent payments and remembers each order in SharedPreferences, keyed by request id with
 * the product id as value. Call order: createPayReq builds a request with a fresh request id, and
 * pay stores it as pending and starts payment. The answer removes the order and goes to the
 * IPayCallBack. After release, answers are ignored and their orders stay stored, so
 * checkPayByOnCreat on a later start asks HMS for each one and reports it as a check result.
 */
package wj.utils.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import wj.utils.WJLog;
import wj.utils.listener.IPayCallBack;

/**
 * Pays through the HMS agent. Each order is kept as pending (request id to product id) until its
 * answer arrives, so an order whose answer an earlier run never saw is checked on the next create.
 */
public class HmsIAP {
    private static final String PENDING_ORDERS = "hms_iap_pending_orders";

    /**
     * Survives the process, which lets an order started in one run be checked in a later one.
     */
    private final SharedPreferences pendingOrders;
    /**
     * Null before setPayCallBack and after release; while it is null, answers leave their orders
     * pending.
     */
    private IPayCallBack payCallBack;

    public HmsIAP(Context context) {
        pendingOrders = context.getSharedPreferences(PENDING_ORDERS, Context.MODE_PRIVATE);
    }

    public void setPayCallBack(IPayCallBack callBack) {
        this.payCallBack = callBack;
    }

    /**
     * Reads each field from the map as a String, so a value of another type causes a
     * ClassCastException. The request id is a new random UUID, which makes each order's pending
     * key unique.
     */
    public PayReq createPayReq(Map<String, Object> map) {
        PayReq payReq = new PayReq();
        payReq.productName = (String) map.get("productName");
        payReq.productDesc = (String) map.get("productDesc");
        payReq.amount = (String) map.get("amount");
        payReq.applicationID = (String) map.get("applicationID");
        payReq.extReserved = (String) map.get("extReserved");
        payReq.requestId = UUID.randomUUID().toString();
        return payReq;
    }

    public void pay(final PayReq payReq) {
        // The product id comes from the JSON in extReserved; for {"productId":"gold100"}, the
        // order is stored as requestId to "gold100". Missing or bad JSON stores null.
        final String productId = getProductId(payReq.extReserved);
        // The order is saved before the payment starts, so it stays recorded even if the process
        // ends before an answer comes.
        pendingOrders.edit().putString(payReq.requestId, productId).apply();
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                // After release the order stays pending, for the next create to check.
                if (payCallBack == null) {
                    return;
                }
                // The order is dropped on both success and failure, so only orders whose answer
                // was never handled are checked again.
                pendingOrders.edit().remove(payReq.requestId).apply();
                // Success needs both a 0 code and a result object; anything else is reported as a
                // failure with the code.
                if (retCode == 0 && payInfo != null) {
                    WJLog.LOGD("pay success: " + productId);
                    payCallBack.paySuccess(productId);
                } else {
                    WJLog.LOGD("pay error: " + retCode);
                    payCallBack.payFailed(retCode);
                }
            }
        });
    }

    public void checkPayByOnCreat() {
        // getAll returns a snapshot, so removing entries from the answer callbacks does not affect
        // this loop.
        for (final Map.Entry<String, ?> order : pendingOrders.getAll().entrySet()) {
            HMSAgent.Pay.getOrderDetail(order.getKey(), new PayHandler() {
                @Override
                public void onResult(int retCode, PayResultInfo payInfo) {
                    if (payCallBack == null) {
                        return;
                    }
                    // A checked order is removed even when the check fails, so each order is
                    // checked at most once after being answered.
                    pendingOrders.edit().remove(order.getKey()).apply();
                    if (retCode == 0 && payInfo != null) {
                        // The stored product id is passed on, so the game grants the product it
                        // paid for in the earlier run.
                        payCallBack.checkPaySuccess((String) order.getValue());
                    } else {
                        payCallBack.checkPayFailed(retCode);
                    }
                }
            });
        }
    }

    /**
     * Later answers are then ignored and their orders stay stored for checkPayByOnCreat.
     */
    public void release() {
        payCallBack = null;
    }

    private static String getProductId(String extReserved) {
        try {
            return extReserved == null ? null : new JSONObject(extReserved).getString("productId");
        } catch (JSONException e) {
            WJLog.LOGE("Error: no product id in extReserved. " + e);
            return null;
        }
    }
}
