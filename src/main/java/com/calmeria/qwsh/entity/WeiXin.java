package com.calmeria.qwsh.entity;

/**
 * WeChat SDK result event: type 2 = share, 3 = pay; errCode 0 ok, -2 cancelled, -4 denied.
 */
public class WeiXin {
    private int type;
    private int errCode;

    public int getType() {
        return type;
    }

    /**
     * Only 0 means success; -2 and -4 both mean the action did not finish.
     */
    public int getErrCode() {
        return errCode;
    }
}
