// Stand-in for Tencent IM's V2TIMSDKConfig: settings given to initSDK (only the log level here).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
