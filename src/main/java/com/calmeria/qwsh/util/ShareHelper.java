/*
 * Empty helper class that declares no fields or methods.
 */
package com.calmeria.qwsh.util;

public class ShareHelper {
}
