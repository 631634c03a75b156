/*
 * Carries a single fragment tag string chosen by whoever creates it.
 */
package com.calmeria.qwsh.entity;

/**
 * 刷新首页FragmentTag
 */

public class RefreshHomeFragmens {
    public String fragmentTag;

    public RefreshHomeFragmens(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
