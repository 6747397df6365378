/*
 * Implements ActivityComponent by wiring each screen to a presenter. Callers go through builder(),
 * supply an ActivityModule and an ApplicationComponent, then call build(); the private constructor
 * runs initialize, which wraps the module's context and activity factories in DoubleCheck so each
 * value is made at most once per component. Every inject overload other than the WelcomeActivity
 * one forwards to a private injectPresenter overload, which constructs a new presenter with its
 * no-argument constructor and passes it to BaseActivity_MembersInjector.injectMPresenter. The
 * application context is not cached here but fetched from the ApplicationComponent on every call.
 */
package com.syronex.spacechat.component;

import android.app.Activity;
import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.syronex.spacechat.base.BaseActivity_MembersInjector;
import com.syronex.spacechat.module.ActivityContextFactory;
import com.syronex.spacechat.module.ActivityFactory;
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
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoPresenter;
import com.syronex.spacechat.ui.chat.AdminSettingPresenter;
import com.syronex.spacechat.ui.chat.UpdateGroupInfoPresenter;
import com.syronex.spacechat.ui.chat.ChatLayoutPresenter;
import com.syronex.spacechat.ui.chat.ChatSettingPresenter;
import com.syronex.spacechat.ui.chat.ChatPresenter;
import com.syronex.spacechat.ui.contact.AddContactActivity;
import com.syronex.spacechat.ui.contact.ContactActivity;
import com.syronex.spacechat.ui.contact.NewFriendsActivity;
import com.syronex.spacechat.ui.contact.CityPresenter;
import com.syronex.spacechat.ui.contact.NewFriendsPresenter;
import com.syronex.spacechat.ui.contact.AddContactPresenter;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.ui.detail.PostNewsPresenter;
import com.syronex.spacechat.ui.login.CodeActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.login.SurePhoneActivity;
import com.syronex.spacechat.ui.login.LoginPresenterImpl;
import com.syronex.spacechat.ui.login.RegisterPresenterImpl;
import com.syronex.spacechat.ui.login.CaptchaPresenterImpl;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.main.MainPresenter;
import com.syronex.spacechat.ui.nfc.NFCActivity;
import com.syronex.spacechat.ui.nfc.NFCPresenter;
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
import com.syronex.spacechat.ui.user.BeaconZonePresenter;
import com.syronex.spacechat.ui.user.UserZonePresenter;
import com.syronex.spacechat.ui.user.MyZonePresenter;
import com.syronex.spacechat.ui.user.BeaconClaimPresenter;
import com.syronex.spacechat.ui.user.WebViewsPresenter;
import com.syronex.spacechat.ui.user.ClaimBeaconSuccessPresenter;
import com.syronex.spacechat.ui.user.SettingPresenter;
import com.syronex.spacechat.ui.user.FriendSettingPresenter;
import com.syronex.spacechat.ui.user.UpdateUserInfoPresenter;
import com.syronex.spacechat.ui.user.GroupZonePresenter;
import com.syronex.spacechat.ui.user.AccountDestroyPresenter;
import com.syronex.spacechat.ui.user.UserInfoPresenter;
import com.syronex.spacechat.ui.user.AboutAsPresenter;
import com.syronex.spacechat.ui.presenter.CommentPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no presenters itself: presenters are created inside the inject calls and handed straight
 * to the activities that receive them.
 */
public final class ActivityComponentImpl implements ActivityComponent {

    /**
     * Caching provider for the activity-qualified Context; assigned once in initialize and read by
     * getActivityContext.
     */
    private Provider<Context> contextProvider;

    /**
     * Caching provider for the Activity that ActivityModule's factory supplies; read by
     * getActivity.
     */
    private Provider<Activity> activityProvider;

    /**
     * The parent component, kept only so getApplicationContext can delegate to it.
     */
    private ApplicationComponent dependencies;

    /**
     * Runs once, from the constructor. The three assignments are independent, so their order does
     * not matter. DoubleCheck calls the wrapped factory on the first get and returns that same
     * result afterwards, so the activity and its context stay fixed for the component's life.
     */
    private void initialize(final ActivityComponentBuilder builder) {

        // builder.activityModule is non-null here, because build() refuses to construct the
        // component otherwise.
        this.contextProvider = DoubleCheck.provider(ActivityContextFactory.create(builder.activityModule));
        this.dependencies = builder.applicationComponent;
        // Wrapped the same way as the context, so getActivity also returns one cached object.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.activityModule));

    }

    /**
     * Does nothing, so WelcomeActivity receives no presenter or other member from this component.
     */
    @Override
    public void inject(final WelcomeActivity splashActivity) {
    }

    /**
     * Gives LoginActivity a RegisterPresenterImpl; it is CodeActivity that gets
     * LoginPresenterImpl.
     */
    @Override
    public void inject(final LoginActivity loginActivity) {
        injectPresenter(loginActivity);
    }

    /**
     * Entry point for making a component; both setters must be called before build().
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }


    @Override
    public Context getActivityContext() {
        // DoubleCheck guards the first creation with a lock, so even concurrent first calls get
        // one shared Context.
        return contextProvider.get();
    }

    /**
     * The first call asks ActivityModule's factory, and later calls reuse that Activity.
     */
    @Override
    public Activity getActivity() {
        return activityProvider.get();
    }

    private ActivityComponentImpl(ActivityComponentBuilder builder) {
        // initialize has to finish before any accessor or inject call, and running it inside the
        // constructor ensures that.
        initialize(builder);
    }

    /**
     * Like every injectPresenter-based overload below, this returns nothing, and calling it twice
     * builds a second presenter instance.
     */
    @Override
    public void inject(final MainActivity mainActivity) {
        injectPresenter(mainActivity);
    }

    /**
     * CodeActivity receives LoginPresenterImpl.
     */
    @Override
    public void inject(final CodeActivity codeActivity) {
        injectPresenter(codeActivity);
    }

    /*********************** user ******************************/


    @Override
    public void inject(final UserZoneActivity userZoneActivity) {
        injectPresenter(userZoneActivity);
    }

    @Override
    public void inject(final ContactActivity contactActivity) {
        injectPresenter(contactActivity);
    }

    @Override
    public void inject(final AddContactActivity addContactActivity) {
        injectPresenter(addContactActivity);
    }


    @Override
    public void inject(final ChatLayoutActivity chatLayoutActivity) {
        // MVP
        injectPresenter(chatLayoutActivity);
    }

    @Override
    public void inject(final SettingActivity settingActivity) {
        // MVP
        injectPresenter(settingActivity);
    }

    @Override
    public void inject(final NFCActivity nfcActivity) {
        // MVP
        injectPresenter(nfcActivity);
    }

    @Override
    public void inject(final UserInfoActivity userInfoActivity) {
        // MVP
        injectPresenter(userInfoActivity);
    }

    @Override
    public void inject(final PostNewsActivity postNewsActivity) {
        // MVP
        injectPresenter(postNewsActivity);
    }

    @Override
    public void inject(final UpdateUserInfoActivity updateUserInfoActivity) {
        // MVP
        injectPresenter(updateUserInfoActivity);
    }

    @Override
    public void inject(final MyZoneActivity myZoneActivity) {
        // MVP
        injectPresenter(myZoneActivity);
    }

    /**
     * OtherZoneActivity receives MyZonePresenter, the same presenter class as MyZoneActivity, but
     * as a separate instance.
     */
    @Override
    public void inject(final OtherZoneActivity otherZoneActivity) {
        injectPresenter(otherZoneActivity);
    }

    @Override
    public void inject(final UpdateGroupInfoActivity updateGroupInfoActivity) {
        injectPresenter(updateGroupInfoActivity);
    }


    /******************************chat*****************************/

    @Override
    public void inject(final GroupActivity groupActivity) {
        injectPresenter(groupActivity);
    }

    /**
     * Gets AdminSettingPresenter, the same presenter class that AdminSettingActivity receives.
     */
    @Override
    public void inject(final GroupMemberSettingActivity groupMemberSettingActivity) {
        // MVP
        injectPresenter(groupMemberSettingActivity);
    }

    @Override
    public void inject(final FriendSettingActivity friendSettingActivity) {
        injectPresenter(friendSettingActivity);
    }

    @Override
    public void inject(final AdminSettingActivity adminSettingActivity) {
        injectPresenter(adminSettingActivity);
    }

    @Override
    public void inject(final UpdateBeaconInfoActivity updateBeaconInfoActivity) {
        injectPresenter(updateBeaconInfoActivity);
    }

    @Override
    public void inject(final StartGroupChatActivity startGroupChatActivity) {
        injectPresenter(startGroupChatActivity);
    }

    /**
     * Shares the ChatPresenter class with StartGroupChatActivity; each call still builds its own
     * instance.
     */
    @Override
    public void inject(final SelectionsActivity selectionsActivity) {
        injectPresenter(selectionsActivity);
    }

    /**
     * Not cached in this component: every call goes to the ApplicationComponent.
     */
    @Override
    public Context getApplicationContext() {
        // Throws NullPointerException with this message if the parent returns null, since the
        // method is not marked @Nullable.
        return Preconditions.checkNotNull(dependencies.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(final NewFriendsActivity newFriendsActivity) {
        injectPresenter(newFriendsActivity);
    }

    @Override
    public void inject(final GroupZoneActivity groupZoneActivity) {
        injectPresenter(groupZoneActivity);
    }

    @Override
    public void inject(final BeaconZoneActivity beaconZoneActivity) {
        injectPresenter(beaconZoneActivity);
    }

    /**
     * AddFriendActivity receives AboutAsPresenter.
     */
    @Override
    public void inject(final AddFriendActivity addFriendActivity) {
        injectPresenter(addFriendActivity);
    }

    @Override
    public void inject(final ClaimBeaconActivity claimBeaconActivity) {
        injectPresenter(claimBeaconActivity);
    }

    @Override
    public void inject(final ClaimBeaconSuccessActivity claimBeaconSuccessActivity) {
        injectPresenter(claimBeaconSuccessActivity);
    }

    /**
     * AboutAsActivity receives AccountDestroyPresenter.
     */
    @Override
    public void inject(final AboutAsActivity aboutAsActivity) {
        injectPresenter(aboutAsActivity);
    }

    @Override
    public void inject(final WebViewsActivity webViewsActivity) {
        injectPresenter(webViewsActivity);
    }

    @Override
    public void inject(final SurePhoneActivity surePhoneActivity) {
        injectPresenter(surePhoneActivity);
    }

    @Override
    public void inject(final CommentActivity commentActivity) {
        injectPresenter(commentActivity);
    }

    @CanIgnoreReturnValue
    private GroupActivity injectPresenter(GroupActivity instance) {
        // GroupActivity is paired with ChatSettingPresenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, new ChatSettingPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private SelectionsActivity injectPresenter(SelectionsActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new ChatPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private StartGroupChatActivity injectPresenter(StartGroupChatActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new ChatPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private GroupMemberSettingActivity injectPresenter(GroupMemberSettingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new AdminSettingPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private AddContactActivity injectPresenter(AddContactActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new AddContactPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private SettingActivity injectPresenter(SettingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new SettingPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private FriendSettingActivity injectPresenter(FriendSettingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new FriendSettingPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private UserInfoActivity injectPresenter(UserInfoActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new UserInfoPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private UpdateUserInfoActivity injectPresenter(UpdateUserInfoActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new UpdateUserInfoPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private UpdateGroupInfoActivity injectPresenter(UpdateGroupInfoActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new UpdateGroupInfoPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private AdminSettingActivity injectPresenter(AdminSettingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new AdminSettingPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private UpdateBeaconInfoActivity injectPresenter(UpdateBeaconInfoActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new UpdateBeaconInfoPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private MainActivity injectPresenter(MainActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new MainPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private LoginActivity injectPresenter(LoginActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new RegisterPresenterImpl());
        return instance;
    }

    @CanIgnoreReturnValue
    private CodeActivity injectPresenter(CodeActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new LoginPresenterImpl());
        return instance;
    }

    @CanIgnoreReturnValue
    private SurePhoneActivity injectPresenter(SurePhoneActivity instance) {
        // SurePhoneActivity gets CaptchaPresenterImpl.
        BaseActivity_MembersInjector.injectMPresenter(instance, new CaptchaPresenterImpl());
        return instance;
    }

    @CanIgnoreReturnValue
    private UserZoneActivity injectPresenter(UserZoneActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new UserZonePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private MyZoneActivity injectPresenter(MyZoneActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new MyZonePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private OtherZoneActivity injectPresenter(OtherZoneActivity instance) {
        // A new MyZonePresenter, separate from the one MyZoneActivity receives; the two screens
        // get distinct instances.
        BaseActivity_MembersInjector.injectMPresenter(instance, new MyZonePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ContactActivity injectPresenter(ContactActivity instance) {
        // ContactActivity's presenter is CityPresenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, new CityPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private NewFriendsActivity injectPresenter(NewFriendsActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new NewFriendsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private GroupZoneActivity injectPresenter(GroupZoneActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new GroupZonePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private BeaconZoneActivity injectPresenter(BeaconZoneActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new BeaconZonePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private AddFriendActivity injectPresenter(AddFriendActivity instance) {
        // AddFriendActivity is given AboutAsPresenter, while AboutAsActivity below gets
        // AccountDestroyPresenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, new AboutAsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private AboutAsActivity injectPresenter(AboutAsActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new AccountDestroyPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ClaimBeaconSuccessActivity injectPresenter(ClaimBeaconSuccessActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new ClaimBeaconSuccessPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ClaimBeaconActivity injectPresenter(ClaimBeaconActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new BeaconClaimPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private WebViewsActivity injectPresenter(WebViewsActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new WebViewsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private ChatLayoutActivity injectPresenter(ChatLayoutActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new ChatLayoutPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private NFCActivity injectPresenter(NFCActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new NFCPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private PostNewsActivity injectPresenter(PostNewsActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, new PostNewsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private CommentActivity injectPresenter(CommentActivity instance) {
        // CommentPresenter comes from the ui.presenter package, unlike the presenters imported
        // from the screen packages.
        BaseActivity_MembersInjector.injectMPresenter(instance, new CommentPresenter());
        return instance;
    }

    /**
     * Collects the two required inputs; its constructor is private, so instances come only from
     * ActivityComponentImpl.builder().
     */
    public static final class ActivityComponentBuilder {
        private ActivityModule activityModule;

        private ApplicationComponent applicationComponent;

        private ActivityComponentBuilder() {
        }

        /**
         * Checks ActivityModule before ApplicationComponent, so when both are missing the
         * exception names ActivityModule. For example, leaving out setApplicationComponent fails
         * with "com.syronex.spacechat.component.ApplicationComponent must be set".
         */
        public ActivityComponent build() {
            // Stops construction before initialize could read a null module field.
            if (this.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself; the component reads its fields once in initialize and
            // keeps no reference to it.
            return new ActivityComponentImpl(this);
        }

        /**
         * Rejects null at once with a NullPointerException, so a null module is reported here
         * rather than at build(). Calling it again replaces the earlier module, and it returns
         * this for chaining.
         */
        public ActivityComponentBuilder setActivityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Same contract as setActivityModule: a null argument fails immediately, a repeat call
         * overwrites, and the builder is returned for chaining.
         */
        public ActivityComponentBuilder setApplicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
