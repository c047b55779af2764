package com.meldevel.pedestal_library.lifecycle;

/**
 * What the loading dialog should do: show with a message, or close.
 */
public class ShowDialogBean {
    private final boolean isShow;
    private final String msg;

    public ShowDialogBean(boolean isShow, String msg) {
        this.isShow = isShow;
        this.msg = msg;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getMsg() {
        return msg;
    }
}
