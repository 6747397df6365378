/*
 * Fragment component implemented by hand. BaseFragment calls builder(), sets the fragment module
 * and the application component, and build() checks both and runs initialize, which wraps the
 * module's factories in cached providers. The public inject overloads are the entry points for the
 * concrete fragments; each forwards to a private helper that writes a fresh presenter through
 * BaseFragment_MembersInjector. The presenters are made with no-argument constructors, so none of
 * them draws on the providers or the application component. Context and activity lookups are lazy
 * and happen only when activityContext() or activity() is called.
 */
package com.syronex.spacechat.component;

import android.app.Activity;
import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.syronex.spacechat.base.BaseFragment_MembersInjector;
import com.syronex.spacechat.module.FragmentActivityFactory;
import com.syronex.spacechat.module.FragmentContextFactory;
import com.syronex.spacechat.module.FragmentModule;
import com.syronex.spacechat.ui.message.BeaconFragment;
import com.syronex.spacechat.ui.message.MessageFragment;
import com.syronex.spacechat.ui.message.TimeLineFragment;
import com.syronex.spacechat.ui.message.TimeLineToBeaconFragment;
import com.syronex.spacechat.ui.message.TimeLineToFriendFragment;
import com.syronex.spacechat.ui.message.BeaconPresenterImpl;
import com.syronex.spacechat.ui.message.MessagePresenterImpl;
import com.syronex.spacechat.ui.message.TimeLinePresenterImpl;
import com.syronex.spacechat.ui.message.TimeLineToBeaconPresenter;
import com.syronex.spacechat.ui.message.TimeLineToFriendPresenter;
import com.syronex.spacechat.ui.user.MemberListFragment;
import com.syronex.spacechat.ui.user.MineImageDetailPagerFragment;
import com.syronex.spacechat.ui.user.OtherBeaconTimeLineFragment;
import com.syronex.spacechat.ui.user.UserTimeLineFragment;
import com.syronex.spacechat.ui.user.MineImagePresenter;
import com.syronex.spacechat.ui.user.OtherBeaconTimeLinePresenter;
import com.syronex.spacechat.ui.user.MemberListPresenter;
import com.syronex.spacechat.ui.user.UserTimeLinePresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fragment-scoped component. Each instance caches the activity and activity context it first
 * resolves, and builds a new presenter on every inject call.
 */
public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Held only for applicationContext(); nothing else here reads it.
   */
  private ApplicationComponent appComponent;

  private Provider<Context> activityContextProvider;

  /**
   * Wrapped in DoubleCheck like the context provider; both wrap factories made from the same
   * FragmentModule instance.
   */
  private Provider<Activity> activityProvider;

  /**
   * The order here does not matter, because DoubleCheck providers call into the module only on
   * their first get().
   */
  private void initialize(final Builder builder) {
    // DoubleCheck keeps the first successful result for this component's lifetime. A first call
    // that throws stores nothing, so the next call asks the fragment again.
    this.activityContextProvider =
        DoubleCheck.provider(FragmentContextFactory.create(builder.fragmentModule));
    this.appComponent = builder.appComponent;
    // This is cached apart from the context provider, so each one calls getActivity() on its own
    // first use.
    this.activityProvider =
        DoubleCheck.provider(FragmentActivityFactory.create(builder.fragmentModule));
  }

  /**
   * Each call returns an independent Builder, so components built from different builders share
   * nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context activityContext() {
    // Throws NullPointerException if the fragment has no activity when this is first called.
    return activityContextProvider.get();
  }

  @Override
  public Activity activity() {
    // Resolves through FragmentActivityFactory on the first call and returns that same Activity on
    // every later call, even if the fragment is later attached elsewhere.
    return activityProvider.get();
  }

  /**
   * Private, so build() is the only way in and both required parts are checked before initialize
   * runs.
   */
  private FragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  @CanIgnoreReturnValue
  private MessageFragment injectMessageFragment(MessageFragment instance) {
    // Each call makes a new presenter, so injecting the same fragment twice replaces its
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, new MessagePresenterImpl());
    // Returned only for call chaining; the inject overloads ignore it, which CanIgnoreReturnValue
    // permits.
    return instance;
  }

  @CanIgnoreReturnValue
  private BeaconFragment injectBeaconFragment(BeaconFragment instance) {
    // A new BeaconPresenterImpl is made on every call, and BaseFragment attaches it right after
    // initInjector returns.
    BaseFragment_MembersInjector.injectMPresenter(instance, new BeaconPresenterImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private TimeLineFragment injectTimeLineFragment(TimeLineFragment instance) {
    // The presenter has no view yet; it gets one only when BaseFragment calls attachView after
    // initInjector.
    BaseFragment_MembersInjector.injectMPresenter(instance, new TimeLinePresenterImpl());
    return instance;
  }

  @CanIgnoreReturnValue
  private TimeLineToFriendFragment injectTimeLineToFriendFragment(
      TimeLineToFriendFragment instance) {
    // The mapping from fragment to presenter type is fixed in these helpers, so giving a fragment
    // another presenter means changing its helper here.
    BaseFragment_MembersInjector.injectMPresenter(instance, new TimeLineToFriendPresenter());
    return instance;
  }

  @Override
  public Context applicationContext() {
    // Not cached. Each call asks the application component again and throws NullPointerException
    // if it returns null.
    return Preconditions.checkNotNull(appComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
  }

  @CanIgnoreReturnValue
  private TimeLineToBeaconFragment injectTimeLineToBeaconFragment(
      TimeLineToBeaconFragment instance) {
    // Calling this for a fragment whose view already exists swaps the presenter without attaching
    // the new one, because BaseFragment attaches only on the first onCreateView.
    BaseFragment_MembersInjector.injectMPresenter(instance, new TimeLineToBeaconPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private UserTimeLineFragment injectUserTimeLineFragment(UserTimeLineFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new UserTimeLinePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private MineImageDetailPagerFragment injectMineImageDetailPagerFragment(
      MineImageDetailPagerFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new MineImagePresenter());
    return instance;
  }

  @Override
  public void inject(MessageFragment fragment) {
    // Entry point for MessageFragment. Java picks the overload by the argument's static type, so a
    // subclass passed as its parent type gets the parent's presenter.
    injectMessageFragment(fragment);
  }

  @CanIgnoreReturnValue
  private MemberListFragment injectMemberListFragment(MemberListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new MemberListPresenter());
    return instance;
  }

  @Override
  public void inject(BeaconFragment fragment) {
    injectBeaconFragment(fragment);
  }

  @CanIgnoreReturnValue
  private OtherBeaconTimeLineFragment injectOtherBeaconTimeLineFragment(
      OtherBeaconTimeLineFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new OtherBeaconTimeLinePresenter());
    return instance;
  }

  @Override
  public void inject(TimeLineFragment fragment) {
    injectTimeLineFragment(fragment);
  }

  @Override
  public void inject(TimeLineToFriendFragment fragment) {
    injectTimeLineToFriendFragment(fragment);
  }

  @Override
  public void inject(TimeLineToBeaconFragment fragment) {
    injectTimeLineToBeaconFragment(fragment);
  }

  @Override
  public void inject(UserTimeLineFragment fragment) {
    injectUserTimeLineFragment(fragment);
  }

  @Override
  public void inject(MineImageDetailPagerFragment fragment) {
    injectMineImageDetailPagerFragment(fragment);
  }

  @Override
  public void inject(MemberListFragment fragment) {
    injectMemberListFragment(fragment);
  }

  @Override
  public void inject(OtherBeaconTimeLineFragment fragment) {
    injectOtherBeaconTimeLineFragment(fragment);
  }

  public static final class Builder {
    /**
     * Null until its setter runs; build() treats null as never set.
     */
    private ApplicationComponent appComponent;

    private FragmentModule fragmentModule;

    private Builder() {
    }

    /**
     * Both parts are required. The module is checked first, and the message names whichever is
     * missing.
     */
    public FragmentComponent build() {
      // Example: builder().appComponent(c).build() without fragmentModule throws
      // IllegalStateException naming FragmentModule's canonical class name. With neither part set,
      // the module is still the one named.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Null is rejected here at once, so build() can only see an unset module, never a null one.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(ApplicationComponent appComponent) {
      // Same immediate null check as fragmentModule(); calling either setter again just replaces
      // the earlier value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
