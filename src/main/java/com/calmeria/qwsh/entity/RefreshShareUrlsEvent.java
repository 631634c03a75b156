/*
 * Carries no data; its class alone is the whole message.
 */
package com.calmeria.qwsh.entity;

/**
 * 请求分享链接
 */
public class RefreshShareUrlsEvent {

	public RefreshShareUrlsEvent() {
	}
}
