/*
 * Name and double bili kept private behind getters and setters, unlike the public fields of the
 * sibling beans.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 红包类型信息
 */
public class RedpacketLeiInfo {

    private String name;
    private double bili;

    /**
     * Leaves bili at 0.0 when only a name is given.
     */
    public RedpacketLeiInfo(String name) {
        this.name = name;
    }

    public RedpacketLeiInfo(String name, double bili) {
        this.name = name;
        this.bili = bili;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getBili() {
        return bili;
    }

    public void setBili(double bili) {
        this.bili = bili;
    }
}
