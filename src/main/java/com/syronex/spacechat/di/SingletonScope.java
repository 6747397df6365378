/*
 * Scope annotation that is itself marked with @Singleton, kept at runtime so the injection
 * framework can read it.
 */
package com.syronex.spacechat.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;
import javax.inject.Singleton;

@Scope
@Singleton
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SingletonScope {
}
