/*
 * Declares the view/presenter pair for the main screen. The presenter loads user info and version
 * data and passes the results to showUserInfo and showVersion. It also configures the bottom
 * navigation and content pager that the activity hands to it.
 */
package com.syronex.spacechat.ui.main;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.model.Version;
import com.syronex.spacechat.widget.ViewPagerFixed;

public interface MainContract {
  interface MainView extends BaseContract.BaseView {
    void showUserInfo(UserInfo userInfo);

    void showVersion(Version version);
  }

  interface PresenterContract extends BaseContract.BasePresenter<MainView> {
    /**
     * Takes the widget itself, so styling is applied by the presenter rather than by the activity.
     */
    void setNavigationTint(BottomNavigationView bottomNavigation);

    void setPageLimit(ViewPagerFixed contentViewPager);

    void loadUserInfo();

    void getVersion();
  }
}
