/*
 * Dagger module that holds one Activity and hands it out twice: as Activity and as a Context
 * qualified "Activity". Both bindings are ActivityScope, so a component of that scope keeps the
 * first result.
 */
package com.syronex.spacechat.module;

import android.app.Activity;
import android.content.Context;

import com.syronex.spacechat.di.ActivityScope;
import com.syronex.spacechat.di.AppQualifier;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  @ActivityScope
  @Provides
  public Activity provideActivity() {
    return activity;
  }

  @ActivityScope
  @AppQualifier("Activity")
  @Provides
  public Context provideActivityContext() {
    return activity;
  }

}
