/*
 * Carries a reset flag and, from the two-argument constructor only, a list of odds entries; the
 * one-argument constructor leaves gameOddsInfos null.
 */
package com.calmeria.qwsh.entity;

import com.calmeria.qwsh.network.bean.GameOddsInfo;

import java.util.List;

/**
 * 重置投注内容等
 */
public class ResetBetEvent {
    public boolean isReset = false;
    public List<GameOddsInfo> gameOddsInfos;

    public ResetBetEvent(boolean is_refresh) {
        isReset = is_refresh;
    }

    public ResetBetEvent(boolean is_refresh, List<GameOddsInfo> gameOddsInfos) {
        isReset = is_refresh;
        this.gameOddsInfos = gameOddsInfos;
    }
}
