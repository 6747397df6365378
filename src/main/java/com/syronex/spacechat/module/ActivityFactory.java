/*
 * Dagger factory that supplies the Activity by calling ActivityModule.provideActivity on each get
 * call, with no caching of its own. The static helpers let generated code reach the module without
 * an instance.
 */
package com.syronex.spacechat.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    return proxyProvideActivity(instance);
  }

  public static Activity proxyProvideActivity(ActivityModule instance) {
    // A null from the module becomes a NullPointerException here, since the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }
}
