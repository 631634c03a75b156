/*
 * Carries only an integer type, set by the constructor, and nothing else.
 */
package com.calmeria.qwsh.entity;

/**
 * 跳转游戏大厅
 */
public class ToGameHallEvent {

	public int type;

	public ToGameHallEvent(int type) {
		this.type = type;
	}
}
