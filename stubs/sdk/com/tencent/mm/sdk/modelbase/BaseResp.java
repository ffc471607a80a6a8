/*
 * Stand-in for the WeChat SDK's BaseResp: the common part of a response WeChat hands back to the
 * app's callback activity.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_SENT_FAILED = -3;
    }

    public int errCode;
    public String errStr;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
