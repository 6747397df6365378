/*
 * Declares the activity-level dependency graph: one inject overload per screen activity, plus
 * accessors for the application context, the activity context and the activity itself. An activity
 * gets a built component and calls inject(this), and Java picks the overload from the static type
 * of the argument. A new screen therefore needs its own overload here and a matching
 * implementation. The application context is not produced at this level but taken from the
 * ApplicationComponent dependency, while the activity-level values come from ActivityModule.
 */
package com.syronex.spacechat.component;

import android.app.Activity;
import android.content.Context;

import com.syronex.spacechat.di.ActivityScope;
import com.syronex.spacechat.di.AppQualifier;
import com.syronex.spacechat.module.ActivityModule;
import com.syronex.spacechat.ui.WelcomeActivity;
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.ui.chat.AdminSettingActivity;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.chat.GroupActivity;
import com.syronex.spacechat.ui.chat.GroupMemberSettingActivity;
import com.syronex.spacechat.ui.chat.SelectionsActivity;
import com.syronex.spacechat.ui.chat.StartGroupChatActivity;
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoActivity;
import com.syronex.spacechat.ui.chat.UpdateGroupInfoActivity;
import com.syronex.spacechat.ui.contact.AddContactActivity;
import com.syronex.spacechat.ui.contact.ContactActivity;
import com.syronex.spacechat.ui.contact.NewFriendsActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.ui.login.CodeActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.login.SurePhoneActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.nfc.NFCActivity;
import com.syronex.spacechat.ui.user.AboutAsActivity;
import com.syronex.spacechat.ui.user.AddFriendActivity;
import com.syronex.spacechat.ui.user.BeaconZoneActivity;
import com.syronex.spacechat.ui.user.ClaimBeaconActivity;
import com.syronex.spacechat.ui.user.ClaimBeaconSuccessActivity;
import com.syronex.spacechat.ui.user.FriendSettingActivity;
import com.syronex.spacechat.ui.user.GroupZoneActivity;
import com.syronex.spacechat.ui.user.MyZoneActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.ui.user.SettingActivity;
import com.syronex.spacechat.ui.user.UpdateUserInfoActivity;
import com.syronex.spacechat.ui.user.UserInfoActivity;
import com.syronex.spacechat.ui.user.UserZoneActivity;
import com.syronex.spacechat.ui.user.WebViewsActivity;

import dagger.Component;

/**
 * Scoped to ActivityScope, so bindings marked with that scope live as long as one component
 * instance. Listing ApplicationComponent as a dependency makes only what that interface exposes,
 * the application Context, visible here, and ActivityModule supplies the activity and its context.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /********************
     * Activity
     ********************/
    // WelcomeActivity
    void inject(WelcomeActivity splashActivity);

    /**
     * The implementation hands LoginActivity a RegisterPresenterImpl; the presenter type for each
     * screen is chosen in the implementation, not declared here.
     */
    void inject(LoginActivity loginActivity);

    /**
     * The "Application" qualifier separates this Context from the activity one below, since both
     * have the type Context; a caller must ask for the same qualifier to get the application-wide
     * context.
     */
    @AppQualifier("Application")
    Context getApplicationContext();

    /**
     * Qualified "Activity"; the implementation caches it per component, so every call on one
     * component returns the same object.
     */
    @AppQualifier("Activity")
    Context getActivityContext();

    /**
     * Needs no qualifier because there is only one Activity binding; like the activity context, it
     * comes from ActivityModule and is cached per component.
     */
    Activity getActivity();

    // MainActivity
    void inject(MainActivity mainActivity);


    // CodeActivity
    void inject(CodeActivity codeActivity);



    // ContactActivity
    void inject(ContactActivity contactActivity);

    // UserZoneActivity
    void inject(UserZoneActivity userZoneActivity);

    // AddContactActivity
    void inject(AddContactActivity addContactActivity);

    // ChatLayoutActivity
    void inject(ChatLayoutActivity chatLayoutActivity);

    // SettingActivity
    void inject(SettingActivity settingActivity);

    // NFCActivity
    void inject(NFCActivity nfcActivity);

    // UserInfoActivity
    void inject(UserInfoActivity userInfoActivity);

    // PostNewsActivity
    void inject(PostNewsActivity postNewsActivity);

    // UpdateUserInfoActivity
    void inject(UpdateUserInfoActivity updateUserInfoActivity);

    // GroupActivity
    /*********************** chat ******************************/
    void inject(GroupActivity groupActivity);


    // MyZoneActivity
    void inject(MyZoneActivity myZoneActivity);

    // OtherZoneActivity
    void inject(OtherZoneActivity otherZoneActivity);

    // UpdateGroupInfoActivity
    void inject(UpdateGroupInfoActivity updateGroupInfoActivity);

    // SelectionsActivity
    void inject(SelectionsActivity selectionsActivity);

    // GroupMemberSettingActivity
    void inject(GroupMemberSettingActivity groupMemberSettingActivity);

    // FriendSettingActivity
    void inject(FriendSettingActivity friendSettingActivity);

    // StartGroupChatActivity
    void inject(StartGroupChatActivity startGroupChatActivity);


    // NewFriendsActivity
    /*********************** new friends ******************************/
    void inject(NewFriendsActivity newFriendsActivity);

    // AdminSettingActivity
    void inject(AdminSettingActivity adminSettingActivity);

    // UpdateBeaconInfoActivity
    void inject(UpdateBeaconInfoActivity updateBeaconInfoActivity);

    // GroupZoneActivity
    void inject(GroupZoneActivity groupZoneActivity);

    // BeaconZoneActivity
    void inject(BeaconZoneActivity beaconZoneActivity);

    // AddFriendActivity
    void inject(AddFriendActivity addFriendActivity);

    // ClaimBeaconActivity
    void inject(ClaimBeaconActivity claimBeaconActivity);

    // ClaimBeaconSuccessActivity
    void inject(ClaimBeaconSuccessActivity claimBeaconSuccessActivity);

    // AboutAsActivity
    void inject(AboutAsActivity aboutAsActivity);

    // WebViewsActivity
    void inject(WebViewsActivity webViewsActivity);

    // SurePhoneActivity
    void inject(SurePhoneActivity surePhoneActivity);

    // CommentActivity
    void inject(CommentActivity commentActivity);

}
