/*
 * Hosts a two-page ViewPager under two text tabs and keeps the tab highlight in step with the
 * visible page. Page 0 holds the friend timeline list and page 1 the beacon list, both held in one
 * fields list that the inner adapter serves from. Two paths can change the page: a swipe, reported
 * through onPageSelected, and a tab click, handled by onViewClicked. Both restyle the tabs through
 * the same two helper methods, and a click also moves the pager.
 */
package com.syronex.spacechat.ui.message;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态fragment
 */

public class TimeLineFragment extends BaseFragment<TimeLinePresenterImpl> implements TimeLineContract.TimeLineView {


    @BindView(R.id.tv_time_friend)
    TextView tvTimeFriend;
    @BindView(R.id.tv_time_beacon)
    TextView tvTimeBeacon;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Entries are in page order, so index 0 and index 1 match the tab indices used in
     * onPageSelected and onViewClicked.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_line;
    }

    @Override
    protected void initView(View view) {
        // The listener is added only after initPager. So setCurrentItem(0) inside initPager fires
        // no selection callback, and the starting tab look is whatever the layout gives.
        initPager();

        initPageChangeListener();

    }

    private void initPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 counts as the beacon page. With two pages, that can only
                // be index 1.
                if (i == 0) {
                    selectFriendTab();
                } else {
                    selectBeaconTab();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initPager() {
        TimeLineToFriendFragment timeLineToFriendFragment = new TimeLineToFriendFragment();
        TimeLineToBeaconFragment timeLineToBeaconFragment = new TimeLineToBeaconFragment();
        fragments.add(timeLineToFriendFragment);
        fragments.add(timeLineToBeaconFragment);
        // The child fragment manager nests both pages inside this fragment's lifecycle.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        // A limit of 2 is more than the single neighbouring page, so once both pages are created
        // they stay alive.
        viewPager.setOffscreenPageLimit(2);

    }

    @OnClick({R.id.tv_time_friend, R.id.tv_time_beacon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_friend:
                selectFriendTab();
                // When the page actually changes, setCurrentItem also triggers onPageSelected,
                // which applies the same tab style a second time.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_time_beacon:
                selectBeaconTab();
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void selectBeaconTab() {
        // Gives the beacon tab the selected colour and background drawable, then clears the friend
        // tab's background. selectFriendTab is the mirror image of this.
        tvTimeBeacon.setTextColor(Color.parseColor("#000001"));
        tvTimeBeacon.setBackgroundResource(R.drawable.time_line_tab_bg);
        tvTimeFriend.setTextColor(Color.parseColor("#797A7B"));
        tvTimeFriend.setBackground(null);
    }

    private void selectFriendTab() {
        tvTimeFriend.setTextColor(Color.parseColor("#000001"));
        tvTimeFriend.setBackgroundResource(R.drawable.time_line_tab_bg);
        tvTimeBeacon.setTextColor(Color.parseColor("#797A7B"));
        tvTimeBeacon.setBackground(null);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Returns the same fragment instances that initPager created, not new ones.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same title.
            return "1";
        }
    }
}
