/*
 * Carries no data; its class alone is the whole message.
 */
package com.calmeria.qwsh.entity;

/**
 * 停止进度条
 */
public class StopprogressEvent {

	public StopprogressEvent() {
	}
}
