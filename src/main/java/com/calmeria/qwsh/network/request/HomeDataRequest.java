package com.calmeria.qwsh.network.request;

/**
 * 首页信息
 */

public class HomeDataRequest extends BaseRequest {
}
