/*
 * Shows one beacon's group page: a collapsing header filled from the IM SDK's group profile and
 * from the presenter's beacon query, above a ViewPager with three fragment tabs. initView reads
 * the beacon id and group id from the intent and builds the tabs once. onResume then re-runs three
 * independent asynchronous requests, so the header fields may fill in any order. Two of those
 * requests can each reveal the edit button: the owner check on the group profile and the paged
 * admin-list scan. Neither of them hides it again. Button clicks start the post or edit screens
 * with the same beacon id.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.model.GroupInfo;
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Beacon page with a header (group face, name, notice, member count, cover) and three tabs. The
 * edit button is shown when the user owns the group or is one of its admins.
 */
public class BeaconZoneActivity extends BaseActivity<BeaconZonePresenter> implements GroupBeaconContract.View {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPagers)
    ViewPager viewPager;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Current user's id, read from shared preferences and compared against the group owner and the
     * admin ids.
     */
    private String userId;
    /**
     * Beacon id from the intent extra "bid"; it goes to the timeline and picture tabs, the
     * presenter query and both follow-up screens.
     */
    private String bid;
    private String groupId;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, indexed in the same order in which initTabs fills fragments.
     */
    private String[] titles = new String[]{"此刻", "成员", "照片墙"};
    // 群id集合
    private List<String> groupIds = new ArrayList<>();
    /**
     * Start sequence for the admin-list paging; 0 requests the first page, and it is not
     * reassigned here.
     */
    private long nextSeq = 0;
    /**
     * Admins gathered across pages before the current user is searched for among them.
     */
    private List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
    /**
     * Set only from the group's custom SPCGroupType bytes in onResume.
     */
    private String groupType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beacon_zone;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        bid = getIntent().getStringExtra("bid");
        groupId = getIntent().getStringExtra("groupID");
        // Concatenating with "" turns whatever getParam returns into a String.
        userId = "" + SpUtils.getParam(this, "userId", "");
        // Holds just groupId, because getGroupsInfo takes a list of ids.
        groupIds.add(groupId);
        initTabs();
        // Tints the toolbar as the header collapses. verticalOffset runs from 0 (expanded) to
        // minus the total scroll range (collapsed), so the ratio goes from 0 to 1. Example: an
        // offset of -150 with a range of 300 gives 0.5, and black becomes half-opaque.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setBackgroundColor(blendAlpha(getResources().getColor(R.color.black), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    private void initTabs() {
        // 需构造三个子Fragment页面并传入FragmentPagerAdapter中
        OtherBeaconTimeLineFragment moments = OtherBeaconTimeLineFragment.newInstance(bid);
        MemberListFragment members = MemberListFragment.newInstance(groupId);
        // Passes the literal key "bid" together with the beacon id; the fragment's factory defines
        // how the pair is used.
        MineImageDetailPagerFragment pictures = MineImageDetailPagerFragment.newInstance("bid", bid);
        // The order of adding fixes the tab positions 0, 1 and 2, and it must match titles.
        fragments.add(moments);
        fragments.add(members);
        fragments.add(pictures);
        BeaconPagerAdapter adapter = new BeaconPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // 设置缓存的页面数量
        viewPager.setOffscreenPageLimit(2);
        // Passing false means the tabs are not rebuilt automatically when the adapter's data
        // changes; tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Serves the prebuilt fragment list instead of creating fragments per position, so getItem and
     * getCount only read fragments.
     */
    class BeaconPagerAdapter extends FragmentPagerAdapter {

        public BeaconPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Sequence 0 starts the admin-list scan from its first page.
        loadMembers(nextSeq);
        // Requests the profile of the single group in groupIds; the callbacks update views
        // directly.
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(final List<V2TIMGroupInfoResult> result) {
                LogUtil.e("拉取群资料成功：" + new Gson().toJson(result));
                // An empty result leaves the header as it was.
                if (result.size() > 0) {
                    V2TIMGroupInfoResult v2TIMGroupInfoResult = result.get(0);
                    // Serialising the SDK result with Gson and parsing it back maps it onto the
                    // app's GroupInfo model.
                    GroupInfo groupInfo = ParseJsonUtil.parseJsonToClass(new Gson().toJson(v2TIMGroupInfoResult), GroupInfo.class);
                    GlideUtil.setUserCircularImage(BeaconZoneActivity.this, ivUser, groupInfo.getTimGroupDetailInfoResult().getGroupFaceUrl());
                    tvName.setText(groupInfo.getTimGroupDetailInfoResult().getGroupName());
                    String groupNotice = groupInfo.getTimGroupDetailInfoResult().getGroupNotice();
                    // A null or empty notice shows the placeholder text instead.
                    tvGg.setText(StringUtil.isNotEmpty(groupNotice) ? groupNotice : "暂无公告");
                    // 判断是否是群主
                    if (groupInfo.getTimGroupDetailInfoResult().getGroupOwner().equals(userId)) {
                        ivUpdate.setVisibility(View.VISIBLE);
                    }
                    // A missing or empty custom SPCGroupType value makes the page close through
                    // the same AppManager call the back button uses. Otherwise the bytes are
                    // decoded with the platform default charset.
                    if (groupInfo.getTimGroupDetailInfoResult().getCustom().getSPCGroupType() != null &&
                            groupInfo.getTimGroupDetailInfoResult().getCustom().getSPCGroupType().length != 0) {
                        groupType = new String(groupInfo.getTimGroupDetailInfoResult().getCustom().getSPCGroupType());
                    } else {
                        AppManager.getAppManager().finishActivity();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("拉取群资料失败：错误码：" + code + "====" + desc);
            }
        });
        // Asks the presenter for the beacon record; showBeaconInfo is the View method that renders
        // the member count, the moment count and the cover.
        mPresenter.queryBeacon(bid);
    }

    @OnClick({R.id.iv_back, R.id.iv_update, R.id.iv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_publish:
                IntentUtil.startActivity(PostNewsActivity.class, new Intent().putExtra("bid", bid));
                break;
            case R.id.iv_update:
                IntentUtil.startActivity(UpdateBeaconInfoActivity.class, new Intent().putExtra("bid", bid));
                break;
            default:
                break;
        }
    }

    /**
     * 实现RGB颜色的透明度变化
     *
     * @param color 基色
     * @param alpha 透明度 （0-1.0f, 0为全透明，1.0f为完全不透明）
     */
    public int blendAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Keeps the RGB channels and scales only the colour's own alpha, truncating the result:
        // opaque black (alpha 255) at 0.5 gives 127.
        int a = (int) (Color.alpha(color) * alpha);
        return Color.argb(a, r, g, b);
    }

    /**
     * Walks the group's admin list page by page. Each non-zero nextSeq from the SDK triggers a
     * recursive call for the next page. Only once it returns 0 is the gathered list searched for
     * userId.
     */
    private void loadMembers(final long seq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(final V2TIMGroupMemberInfoResult result) {
                // nextSeq == 0 时表示拉取结束
                if (result.getNextSeq() != 0) {
                    // 加载更多数据
                    members.addAll(result.getMemberInfoList());
                    loadMembers(result.getNextSeq());
                } else {
                    members.addAll(result.getMemberInfoList());
                    // 成员列表中包含自己时显示编辑按钮 (the ids themselves are compared, so an id
                    // that is only part of another member's id or text does not count)
                    for (V2TIMGroupMemberFullInfo member : members) {
                        if (userId.equals(member.getUserID())) {
                            ivUpdate.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Failures are ignored, which leaves the edit button as the owner check set it.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void showBeaconInfo(GroupBeaconInfo beaconInfo) {
        // Example: 12 members and 34 moments display as "12 成员 34 条内容".
        tvMemberNum.setText(beaconInfo.getTotalMember() + " 成员 " + beaconInfo.getTotalMoment() + " 条内容");
        GlideUtil.setImage(this, ivBg, beaconInfo.getCoverImage());
    }
}
