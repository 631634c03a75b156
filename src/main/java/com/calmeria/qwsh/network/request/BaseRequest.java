package com.calmeria.qwsh.network.request;

/**
 * 请求的基类
 */

public class BaseRequest {
}
