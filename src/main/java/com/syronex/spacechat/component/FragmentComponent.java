/*
 * Declares a FragmentScope Dagger component that depends on ApplicationComponent and installs
 * FragmentModule, so Dagger generates an implementation that exposes contexts and member-injection
 * methods for the fragments listed. The Activity and the activity Context come from
 * FragmentModule. The application Context must come through ApplicationComponent, since
 * FragmentModule has no such binding.
 */
package com.syronex.spacechat.component;

import android.app.Activity;
import android.content.Context;

import com.syronex.spacechat.di.AppQualifier;
import com.syronex.spacechat.di.FragmentScope;
import com.syronex.spacechat.module.FragmentModule;
import com.syronex.spacechat.ui.message.BeaconFragment;
import com.syronex.spacechat.ui.message.MessageFragment;
import com.syronex.spacechat.ui.message.TimeLineFragment;
import com.syronex.spacechat.ui.message.TimeLineToBeaconFragment;
import com.syronex.spacechat.ui.message.TimeLineToFriendFragment;
import com.syronex.spacechat.ui.user.MemberListFragment;
import com.syronex.spacechat.ui.user.MineImageDetailPagerFragment;
import com.syronex.spacechat.ui.user.OtherBeaconTimeLineFragment;
import com.syronex.spacechat.ui.user.UserTimeLineFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = {ApplicationComponent.class}, modules = {FragmentModule.class})
public interface FragmentComponent {

  // The qualifier string must match the one on FragmentModule.provideActivityContext exactly, or
  // Dagger will look for a different binding.
  @AppQualifier("Activity")
  Context activityContext();

  Activity activity();

  // This has the same Context type as activityContext and is told apart only by its qualifier;
  // AppModule provides it.
  @AppQualifier("Application")
  Context applicationContext();

  // Each overload fills the injected members of that exact declared class, so a subclass passed
  // here gets only the members its parameter type declares.
  void inject(MessageFragment fragment);

  void inject(BeaconFragment fragment);

  void inject(TimeLineFragment fragment);

  void inject(TimeLineToFriendFragment fragment);

  void inject(TimeLineToBeaconFragment fragment);

  void inject(UserTimeLineFragment fragment);

  void inject(MineImageDetailPagerFragment fragment);

  void inject(MemberListFragment fragment);

  void inject(OtherBeaconTimeLineFragment fragment);
}
