/*
 * Dagger factory that supplies the "Application" Context by calling
 * AppModule.provideApplicationContext on each get call. It keeps no result itself, so any reuse
 * comes from the scope wrapper the component puts around it.
 */
package com.syronex.spacechat.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public ApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationContextFactory create(AppModule module) {
    return new ApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(AppModule instance) {
    return proxyProvideApplicationContext(instance);
  }

  public static Context proxyProvideApplicationContext(AppModule instance) {
    // A null from getApplicationContext turns into a NullPointerException with this message,
    // because the provider is non-@Nullable.
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }
}
