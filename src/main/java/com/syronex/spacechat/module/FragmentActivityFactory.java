/*
 * Dagger factory that supplies the fragment's host Activity by calling
 * FragmentModule.provideActivity on each get call.
 */
package com.syronex.spacechat.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Not cached. In FragmentComponentImpl, DoubleCheck wraps this factory so the first result is
 * kept.
 */
public final class FragmentActivityFactory implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentActivityFactory(FragmentModule module) {
    this.module = module;
  }

  public static FragmentActivityFactory create(FragmentModule module) {
    return new FragmentActivityFactory(module);
  }

  public static Activity provideActivity(FragmentModule instance) {
    return proxyProvideActivity(instance);
  }

  public static Activity proxyProvideActivity(FragmentModule instance) {
    // Fragment.getActivity returns null while the fragment is not attached, so calling get before
    // attach or after detach throws NullPointerException here instead of injecting null.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }
}
