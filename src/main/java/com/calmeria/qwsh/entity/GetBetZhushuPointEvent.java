/*
 * Carries the zhuShu count and a point amount as a double, both set once by the constructor.
 */
package com.calmeria.qwsh.entity;

/**
 * 获取注数和投注金额
 */
public class GetBetZhushuPointEvent {
    public int zhuShu;
    public double point;

    public GetBetZhushuPointEvent(int num, double point) {
        zhuShu = num;
        this.point = point;
    }

}
