/*
 * Runtime-retained method marker; CheckLoginAspectJ runs marked methods only while a user is
 * logged in.
 */
package com.rd.buildeducationteacher.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckLogin {
}
