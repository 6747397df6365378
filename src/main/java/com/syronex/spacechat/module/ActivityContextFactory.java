/*
 * Dagger factory that supplies the activity-qualified Context by calling
 * ActivityModule.provideActivityContext each time get runs, with no caching of its own. Its static
 * methods let generated component code call the module without building a factory instance.
 */
package com.syronex.spacechat.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityContextFactory create(ActivityModule module) {
    return new ActivityContextFactory(module);
  }

  public static Context provideActivityContext(ActivityModule instance) {
    return proxyProvideActivityContext(instance);
  }

  public static Context proxyProvideActivityContext(ActivityModule instance) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provider is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideActivityContext(module);
  }
}
