/*
 * Carries an amount, kept as a string, and a type string.
 */
package com.calmeria.qwsh.network.request;

public class TranferRequest extends BaseRequest {

    public String amount;

    public String type;
}
