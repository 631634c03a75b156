/*
 * Carries no data; its class alone is the whole message.
 */
package com.calmeria.qwsh.entity;

/**
 * 隐藏首页彩种
 */
public class HideHomeCaiZhongEvent {

	public HideHomeCaiZhongEvent() {
	}
}
