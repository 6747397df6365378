/*
 * Qualifier annotation, kept at runtime, that tells apart bindings of the same type by a string
 * value defaulting to "Application".
 */
package com.syronex.spacechat.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AppQualifier {
    public String value() default "Application";
}
