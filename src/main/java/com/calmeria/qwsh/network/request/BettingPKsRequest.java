/*
 * Carries a whole batch in one data string rather than in typed fields.
 */
package com.calmeria.qwsh.network.request;

/**
 * 批量投注PK
 */

public class BettingPKsRequest extends BaseRequest {
    public String data;
}
