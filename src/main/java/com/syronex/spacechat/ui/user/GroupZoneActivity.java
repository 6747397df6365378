/*
 * Shows a group's space page. initView reads the group id, builds the two tab fragments for it and
 * wires them to the ViewPager and TabLayout. onResume then fetches the group's profile from the IM
 * SDK each time the screen comes back and fills the face, name and notice header. The SDK result
 * is serialized with Gson and parsed into GroupInfo so that its detail fields can be read.
 */
package com.syronex.spacechat.ui.user;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.StringUtil;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Space page of an ordinary (non-beacon) group, whose id comes in the "groupId" extra: the group's
 * face, name and notice, and two tabs, members and photo wall.
 */
public class GroupZoneActivity extends BaseActivity<GroupZonePresenter> implements GroupZoneContract.View {

    private CircleImageView ivUser;
    private TextView tvName;
    private TextView tvGg;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String groupId;
    /**
     * Filled once in initTabs; GroupPagerAdapter serves pages straight from this list, so its
     * order is the tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles are read by position, so their order must match the fragments added in initTabs.
     */
    private String[] titles = new String[]{"成员", "照片墙"};
    /**
     * The one-element list that getGroupsInfo takes; it holds groupId only once initView has run,
     * which onResume relies on.
     */
    private List<String> groupIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_zone;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        tvGg = findViewById(R.id.tv_gg);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPagers);
        groupId = getIntent().getStringExtra("groupId");
        // groupId is null when the extra is missing; it is still added here and passed to both
        // fragments.
        groupIds.add(groupId);
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        initTabs();
    }

    private void initTabs() {
        fragments.add(MemberListFragment.newInstance(groupId));
        // The photo wall fragment gets the "group" kind together with the same id.
        fragments.add(MineImageDetailPagerFragment.newInstance("group", groupId));
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of one keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // With autoRefresh false, the tabs are built now from the adapter's count and titles and
        // are not rebuilt when the adapter later reports a change.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    /**
     * Runs on every return, so an edited face, name or notice shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> result) {
                // Only this group's id is asked for, so index 0 is this group.
                if (result.size() > 0) {
                    // Round-trips the SDK object through JSON; GroupInfo's field names must match
                    // what Gson writes for V2TIMGroupInfoResult for detail to be filled.
                    GroupInfo groupInfo = ParseJsonUtil.parseJsonToClass(new Gson().toJson(result.get(0)), GroupInfo.class);
                    GroupInfo.TimGroupDetailInfoResultBean detail = groupInfo.getTimGroupDetailInfoResult();
                    GlideUtil.setUserCircularImage(GroupZoneActivity.this, ivUser, detail.getGroupFaceUrl());
                    tvName.setText(detail.getGroupName());
                    // A null or empty notice shows 暂无公告 instead.
                    tvGg.setText(StringUtil.isNotEmpty(detail.getGroupNotice()) ? detail.getGroupNotice() : "暂无公告");
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failure is only logged, so the header keeps whatever it showed before.
                LogUtil.e("拉取群资料失败：错误码：" + code + "====" + desc);
            }
        });
    }

    /**
     * Hands out the prebuilt fragments in the order of titles.
     */
    class GroupPagerAdapter extends FragmentPagerAdapter {

        GroupPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initTabs; FragmentPagerAdapter asks for it only when
            // its FragmentManager does not already hold that page's fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
