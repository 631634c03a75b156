/*
 * Lets an item report whether a suspension header shows and its tag string.
 */
package com.calmeria.qwsh.ui.widget.contact;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
