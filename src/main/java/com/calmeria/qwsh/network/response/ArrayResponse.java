/*
 * Wraps a list payload together with the result code, description, request id, timestamp and
 * result count.
 */
package com.calmeria.qwsh.network.response;

import java.util.List;

public class ArrayResponse<T> {

    public int resultCode;

    public String resultDesc;

    public String request_id;

    public String timestamp;

    public int result_count;

    public List<T> data;

}
