/*
 * Wraps a single payload together with the result code, description, request id and timestamp.
 */
package com.calmeria.qwsh.network.response;

public class ObjectResponse<T> {

    public int resultCode;

    public String resultDesc;

    public T data;

    public String requestId;

    public String timestamp;

}
