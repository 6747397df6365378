/*
 * Dagger factory that returns the Fragment held by FragmentModule on each get call, with static
 * helpers that let generated code skip building an instance.
 */
package com.syronex.spacechat.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentFactory(FragmentModule module) {
    this.module = module;
  }

  public static FragmentFactory create(FragmentModule module) {
    return new FragmentFactory(module);
  }

  public static Fragment provideFragment(FragmentModule instance) {
    return proxyProvideFragment(instance);
  }

  public static Fragment proxyProvideFragment(FragmentModule instance) {
    // FragmentModule returns the fragment given to its constructor, so this fails only if that
    // constructor was passed null.
    return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    return provideFragment(module);
  }
}
