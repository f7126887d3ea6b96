/*
 * Checks the store channel set in the app's manifest meta-data against a fixed list of channels.
 * getAppChannel reads the value through WJUtils and validates it with isLegalChannel, which
 * compares it with each Channel's string form.
 */
package com.fenvabex.utils;

import wj.utils.WJUtils;

public class LBChannel {
    private static final String CHANNEL_KEY = "FENVABEX_CHANNEL";
    public enum Channel {
        /**
         * The string form can differ from the constant name: GOOGLEPLAY matches "GOOGLE_PLAY", so
         * a manifest value of "GOOGLEPLAY" is rejected.
         */
        GOOGLEPLAY("GOOGLE_PLAY"),
        AMAZON("AMAZON"),
        M360("M360"),
        BAIDU("BAIDU"),
        TENCENT("TENCENT"),
        XIAOMI("XIAOMI"),
        ALI("ALI"),
        HIAPP("HIAPP"),
        HUAWEI("HUAWEI"),
        OPPO("OPPO"),
        VIVO("VIVO"),
        MEIZU("MEIZU"),
        GIONEE("GIONEE"),
        LENOVO("LENOVO"),
        COOLPAD("COOLPAD"),
        SAMSUNG("SAMSUNG"),
        M4399("M4399"),

        SOGOU("SOGOU"),
        IQIYI("IQIYI"),
        YUNOS("YUNOS"),
        AIYOUXI("AIYOUXI"),
        ANZHI("ANZHI"),
        YINGYONGHUI("YINGYONGHUI"),
        DANGLE("DANGLE"),
        MIGU("MIGU"),
        WANDOUJIA("WANDOUJIA"),
        AUDIT("AUDIT"),
        OPPO_INDIA("OPPO_INDIA"),
        YOUTOU("YOUTOU");

        private final String name;

        Channel(String s) {
            name = s;
        }

        @Override
        public String toString(){
            return name;
        }
    }

    public static String getAppChannel() {
        String appChannel = WJUtils.getMetaData(CHANNEL_KEY);
        // A missing, empty or unlisted value shows an error dialog naming the manifest key and
        // yields an empty string instead of null.
        if (appChannel == null || appChannel.length() == 0 || !isLegalChannel(appChannel)) {
            WJUtils.showMsgDialog("配置错误, 请在AndroidManifest.xml中正确设置" + CHANNEL_KEY);
            appChannel = "";
        }
        return appChannel;
    }

    public static boolean isLegalChannel(String inputChannel) {
        boolean has = false;
        for (Channel chn : Channel.values()) {
            if (chn.toString().equals(inputChannel)) {
                has = true;
                break;
            }
        }
        return has;
    }

}
