/*
 * Carries a stop flag and a tip text, both set by the constructor.
 */
package com.calmeria.qwsh.entity;

/**
 * 停止投注
 */
public class StopBetEvent {
    public boolean isStop;
    public String tip;

    public StopBetEvent(boolean isStop, String tip) {
        this.tip = tip;
        this.isStop = isStop;
    }


}
