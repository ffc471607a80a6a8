/*
 * Stand-in for the WeChat SDK's ConstantsAPI: the command types a response reports through
 * BaseResp.getType().
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    /**
     * 2 in this stub; the WeChat SDK gives COMMAND_PAY_BY_WX the value 5.
     */
    int COMMAND_PAY_BY_WX = 2;
}
