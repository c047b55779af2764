// Stand-in for Tencent IM's V2TIMMessage: one sent text message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    private final String msgID;
    private final String userID;
    private final String text;

    V2TIMMessage(String msgID, String userID, String text) {
        this.msgID = msgID;
        this.userID = userID;
        this.text = text;
    }

    @Override
    public String toString() {
        return msgID + " to " + userID + ": " + text;
    }
}
