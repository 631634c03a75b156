/*
 * Carries no data; its class alone is the whole message.
 */
package com.calmeria.qwsh.entity;

/**
 * 跳转充值
 */
public class ToRechargeEvent {

	public ToRechargeEvent() {
	}
}
