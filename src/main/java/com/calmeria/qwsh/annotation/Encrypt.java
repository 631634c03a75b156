/*
 * Runtime-retained annotation for fields, so marked fields can be found by reflection while the
 * app runs.
 */
package com.calmeria.qwsh.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Encrypt {

}
