/*
 * Holds a hide-or-show flag for the bottom area and an integer game type, both set once by the
 * constructor.
 */
package com.calmeria.qwsh.entity;

/**
 * 隐藏或显示首页底部
 */
public class HideMainBottomEvent {
    public boolean isHideBottom;
    public int gameType;

    public HideMainBottomEvent(boolean isHideBottom, int gameType) {
        this.isHideBottom = isHideBottom;
        this.gameType = gameType;
    }
}
