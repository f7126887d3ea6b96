/*
 * Initialises the Huawei HMS agent when the process starts, sets up the splash screen before any
 * activity runs, and destroys the agent on terminate.
 */
package wj.utils;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HMSAgent.init(this);
        //            开屏图片资源ID，为0时直接进入游戏
        //            开屏时长(毫秒)，是否显示跳过按钮
        SplashActivity.init(0, 5000, true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HMSAgent.destroy();
    }
}
