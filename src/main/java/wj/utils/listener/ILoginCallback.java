/*
 * Lets a platform's sign-in code report login and logout results, failures with an integer code.
 */
package wj.utils.listener;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int errorCode);

    void onLogOutSuccess();

    void onLogOutFailed(int rtnCode);
}
