/*
 * Dagger factory that supplies the "Activity"-qualified Context for fragment injection by calling
 * FragmentModule.provideActivityContext on each get call, with static helpers for generated code.
 */
package com.syronex.spacechat.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentContextFactory(FragmentModule module) {
    this.module = module;
  }

  public static FragmentContextFactory create(FragmentModule module) {
    return new FragmentContextFactory(module);
  }

  public static Context provideActivityContext(FragmentModule instance) {
    return proxyProvideActivityContext(instance);
  }

  public static Context proxyProvideActivityContext(FragmentModule instance) {
    // The module returns getActivity, so this check throws if the fragment is not attached when
    // the value is first requested.
    return Preconditions.checkNotNull(instance.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideActivityContext(module);
  }
}
