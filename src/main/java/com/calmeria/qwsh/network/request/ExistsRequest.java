/*
 * Holds band_type and band_id strings for an existence check.
 */
package com.calmeria.qwsh.network.request;

public class ExistsRequest extends BaseRequest {
    public String band_type;
    public String band_id;
}
