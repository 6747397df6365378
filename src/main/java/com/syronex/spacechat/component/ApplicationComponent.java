/*
 * Application-wide component whose only exposed binding is the "Application"-qualified Context
 * from AppModule; ActivityComponent depends on it.
 */
package com.syronex.spacechat.component;

import android.content.Context;

import com.syronex.spacechat.di.AppQualifier;
import com.syronex.spacechat.di.SingletonScope;
import com.syronex.spacechat.module.AppModule;

import dagger.Component;

@SingletonScope
@Component(modules = AppModule.class)
public interface ApplicationComponent {

    @AppQualifier("Application")
    Context getApplicationContext();
}
