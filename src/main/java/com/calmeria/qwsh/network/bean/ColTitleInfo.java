/*
 * Holds a single name string, with no other state or behavior.
 */
package com.calmeria.qwsh.network.bean;

public class ColTitleInfo {

    public String name;
}
