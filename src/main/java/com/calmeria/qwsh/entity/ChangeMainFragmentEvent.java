/*
 * Carries one OrderInfoQiang object, set by the constructor, with no other data or logic.
 */
package com.calmeria.qwsh.entity;

import com.calmeria.qwsh.network.bean.OrderInfoQiang;

/**
 * 切换底部fragment
 */
public class ChangeMainFragmentEvent {
	public OrderInfoQiang orderInfo;

	public ChangeMainFragmentEvent(OrderInfoQiang orderInfo) {
		this.orderInfo = orderInfo;
	}
}
