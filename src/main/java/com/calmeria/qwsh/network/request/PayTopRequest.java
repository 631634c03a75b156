package com.calmeria.qwsh.network.request;

/**
 * 请求支付的topmoney
 */

public class PayTopRequest extends BaseRequest {
}
