/*
 * Defines a javax.inject scope annotation, kept at runtime, for bindings tied to the component
 * that carries it.
 */
package com.syronex.spacechat.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
