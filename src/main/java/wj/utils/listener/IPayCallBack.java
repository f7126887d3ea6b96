/*
 * Lets payment code report purchases and later order checks, named by product or by error code.
 */
package wj.utils.listener;

public interface IPayCallBack {
    void paySuccess(String productName);

    void payFailed(int errorCode);

    void checkPaySuccess(String productName);

    void checkPayFailed(int errorCode);
}
