/*
 * Single otherKey and otherValue string pair with an int id.
 */
package com.calmeria.qwsh.network.bean;

public class OtherInfo {

    public int id;
    public String otherKey;
    public String otherValue;
}
