/*
 * Wraps one int exists field, with no other state or logic.
 */
package com.calmeria.qwsh.network.bean;

public class ExistsInfo {

    public int exists;
}
