/*
 * Holds only a single name string, which is null until set.
 */
package com.calmeria.qwsh.network.bean;

public class RowTitleInfo {
    public String name;
}
