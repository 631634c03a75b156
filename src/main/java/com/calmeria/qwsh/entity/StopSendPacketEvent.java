/*
 * Carries no data; its class alone is the whole message.
 */
package com.calmeria.qwsh.entity;

/**
 * 停止发红包
 */
public class StopSendPacketEvent {

	public StopSendPacketEvent() {
	}
}
