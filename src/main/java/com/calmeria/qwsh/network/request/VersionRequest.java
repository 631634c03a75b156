/*
 * Reports the client type and client number with a version request.
 */
package com.calmeria.qwsh.network.request;

public class VersionRequest extends BaseRequest {

    //终端类型
    public String clientType;

    //终端编号
    public String clientNo;

}
