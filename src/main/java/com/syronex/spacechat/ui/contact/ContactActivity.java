/*
 * Shows the user's friends as a list sorted by pinyin initial, with a search box, a side-bar
 * letter index and a header row of entry points. On start, the friend list is fetched from the IM
 * SDK and each friend becomes a RegionsBean holding a user ID, avatar and nickname. initAdapter
 * then sorts the rows, builds the adapter and header, loads the unread friend-request badge, and
 * only then attaches the search and click listeners. allRegions holds the full sorted list and
 * filteredRegions the subset shown; search, side-bar jumps and row clicks all read them. An
 * "updateTips" EventBus event reloads the badge, and tapping a friend opens a chat or a profile
 * depending on the friendship the SDK reports.
 */
package com.syronex.spacechat.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.City;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.adapter.CityRegionAdapter;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.chat.GroupActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.PinYinKit;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.widget.WaveSideBar;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactActivity extends BaseActivity<CityPresenter> implements CityContract.View, WaveSideBar.OnSelectIndexItemListener {
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.sidebar)
    WaveSideBar mSidebar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.ll_index)
    LinearLayout mLlIndex;
    /**
     * Built in initAdapter and null until the friend list or a city list arrives, which is why the
     * listeners that use it are attached after it exists.
     */
    private CityRegionAdapter adapter;
    /**
     * Rows being shown: either the full sorted list or the subset that matches the search. filter
     * edits this list in place, so the adapter keeps the list object it was given.
     */
    private ArrayList<City.DataBean.RegionsBean> filteredRegions;
    /**
     * Full sorted list; filter restores the shown rows from it when the query is empty.
     */
    private ArrayList<City.DataBean.RegionsBean> allRegions;
    /**
     * Unread friend-request badge inside the header; null until createHeaderView runs.
     */
    private TextView tipsView;
    private PinyinComparator comparator;

    private LinearLayoutManager layoutManager;
    /**
     * Collects the friends from the SDK callback; it is appended to rather than cleared before
     * being copied into allRegions.
     */
    private ArrayList<City.DataBean.RegionsBean> friendList = new ArrayList<>();
    /**
     * Last unread friend-request count, which decides whether the badge shows and which background
     * it uses.
     */
    private int unreadCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    /**
     * Inflates the header with the new-friends and group entries and stores its badge view in
     * tipsView; each initAdapter call builds a new header and replaces tipsView.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_contact_header_view, null);
        LinearLayout newFriends = headerView.findViewById(R.id.ll_new_friend);
        LinearLayout group = headerView.findViewById(R.id.ll_group);
        tipsView = headerView.findViewById(R.id.tv_tips);
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(GroupActivity.class);
            }
        });

        newFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(NewFriendsActivity.class);
            }
        });
        return headerView;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        EventBus.getDefault().register(this);
        mSidebar.setOnSelectIndexItemListener(this);
        comparator = new PinyinComparator();
        allRegions = new ArrayList<>();
        filteredRegions = new ArrayList<>();
        mLlIndex.setVisibility(View.GONE);
        // The list is filled asynchronously, so the adapter stays null until this succeeds; on
        // failure only a log is written and nothing is shown.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                LogUtil.e("获取好友列表成功 ");
                allRegions.clear();
                for (int i = 0; i < v2TIMFriendInfos.size(); i++) {
                    City.DataBean.RegionsBean regionsBean = new City.DataBean.RegionsBean();
                    // The nickname is stored as shortName, the name that sorting and search work
                    // on.
                    regionsBean.setUserId(v2TIMFriendInfos.get(i).getUserProfile().getUserID());
                    regionsBean.setFaceUrl(v2TIMFriendInfos.get(i).getUserProfile().getFaceUrl());
                    regionsBean.setShortName(v2TIMFriendInfos.get(i).getUserProfile().getNickName());
                    friendList.add(regionsBean);
                }
                allRegions.addAll(friendList);
                // Handing on a copy keeps the shown list and the full list as two separate
                // ArrayList objects.
                filteredRegions = (ArrayList<City.DataBean.RegionsBean>) allRegions.clone();
                initAdapter(filteredRegions);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("获取好友列表失败： " + i + "====" + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so that a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case "updateTips":
                // Without the header (the friend list has not come) there is no badge yet; the
                // list's arrival loads it.
                if (tipsView != null) {
                    loadFriendApplications();
                }
                break;
        }
    }


    @Override
    public void onSelectIndexItem(String index) {
        try {
            int position = findPositionByLetter(filteredRegions, index.charAt(0));
            if (position != -1) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // position indexes the data; the adapter's rows start after its header.
                manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the header badge from the SDK's unread application count: 0 hides it, 1 to 9 uses
     * message_tip, and 10 or more uses message_tips (12, for example, shows "12" on message_tips).
     * tipsView must already exist, so this runs only after the header is created.
     */
    private void loadFriendApplications() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                LogUtil.e("获取好友申请成功：" + v2TIMFriendApplicationResult.getUnreadCount());
                unreadCount = v2TIMFriendApplicationResult.getUnreadCount();
                if (unreadCount == 0) {
                    tipsView.setVisibility(View.GONE);
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                    if (unreadCount < 10) {
                        tipsView.setBackgroundResource(R.drawable.message_tip);
                    } else {
                        tipsView.setBackgroundResource(R.drawable.message_tips);
                    }
                    tipsView.setText("" + unreadCount);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("获取好友申请失败：code=" + code + "===" + desc);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppManager.getAppManager().finishActivity();
    }


    /**
     * Sorts the rows first and then builds the list UI. The order matters: the badge load needs
     * the header's tipsView, and initListener needs the adapter. regions must be in the same order
     * as allRegions, because sortRegions writes each name back to allRegions at the same index.
     */
    private void initAdapter(List<City.DataBean.RegionsBean> regions) {
        String[] region_array = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            region_array[i] = new String(regions.get(i).getShortName());
        }
        try {
            // sortRegions returns allRegions itself, so it is cloned before allRegions is cleared;
            // without the clone, clearing it would also empty the shown list.
            filteredRegions = (ArrayList<City.DataBean.RegionsBean>) sortRegions(region_array).clone();
            allRegions.clear();
            allRegions.addAll(filteredRegions);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CityRegionAdapter(R.layout.item_country, filteredRegions);
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new HeaderScrollListener());
        loadFriendApplications();
        initListener();
    }

    @Override
    public void showCity(City city) {
        allRegions.clear();
        allRegions.addAll(city.getData().getRegions());
        filteredRegions = (ArrayList<City.DataBean.RegionsBean>) allRegions.clone();
        initAdapter(filteredRegions);
    }

    private class HeaderScrollListener extends RecyclerView.OnScrollListener {
        private int headerHeight = 0;
        private int lastPosition = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recy, int newState) {
            if (mLlIndex != null || headerHeight < 1) {
                headerHeight = mLlIndex.getMeasuredHeight();
            }
        }
    }

    /**
     * Smooth scroller that lines the target item up with the start edge of the list in both
     * directions.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Scans for the first row whose upper-cased sort letter equals the given character code and
     * returns -1 if there is none. With sort letters A, A, B, looking up 'B' returns 2. Every row
     * must have sortLetters set, as sortRegions does.
     */
    public static int findPositionByLetter(List<City.DataBean.RegionsBean> filteredRegions, int mCurrentletter) {
        for (int i = 0; i < filteredRegions.size(); i++) {
            char firstChar = filteredRegions.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == mCurrentletter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives each row a sort letter from the first letter of its name's pinyin, sorts allRegions
     * and marks the first row of each letter group. region_array[i] must be the name of
     * allRegions.get(i).
     */
    private ArrayList<City.DataBean.RegionsBean> sortRegions(String[] region_array) throws BadHanyuPinyinOutputFormatCombination {
        for (int i = 0; i < region_array.length; i++) {
            allRegions.get(i).setShortName(region_array[i]);
            String pinyin = PinYinKit.getPingYin(region_array[i]);
            String firstLetter = "";
            if (!TextUtils.isEmpty(pinyin)) {
                firstLetter = pinyin.substring(0, 1).toUpperCase();
            }
            // Anything other than a single letter from A to Z, including an empty pinyin result,
            // is grouped under "#".
            if (firstLetter.matches("[A-Z]")) {
                allRegions.get(i).setSortLetters(firstLetter.toUpperCase());
            } else {
                allRegions.get(i).setSortLetters("#");
            }
        }
        // Collections.sort is stable, so rows that share a letter keep their earlier relative
        // order.
        Collections.sort(allRegions, new PinyinComparator());

        // only the first entry of each letter group shows the letter header
        for (int i = 0; i < allRegions.size(); i++) {
            // With sorted letters A, A, B, #, indices 0, 2 and 3 are marked and index 1 is not.
            if (i == findPositionByLetter(allRegions, allRegions.get(i).getSortLetters().charAt(0))) {
                allRegions.get(i).setLetter(true);
            } else {
                allRegions.get(i).setLetter(false);
            }
        }
        return allRegions;
    }

    /**
     * An empty query brings back every row. Otherwise a row stays if its name contains the query,
     * or if its pinyin starts with the query as typed or upper-cased. Matches keep allRegions'
     * sorted order, and PinYinKit.initLetter runs on them before the adapter redraws.
     */
    private void filter(String query) throws BadHanyuPinyinOutputFormatCombination {
        if (TextUtils.isEmpty(query)) {
            filteredRegions.clear();
            filteredRegions.addAll(allRegions);
        } else {
            filteredRegions.clear();
            for (City.DataBean.RegionsBean regionsBean : allRegions) {
                String name = regionsBean.getShortName();
                if (name.indexOf(query) != -1
                        || PinYinKit.getPingYin(name).startsWith(query)
                        || PinYinKit.getPingYin(name).startsWith(query.toUpperCase())
                        || name.contains(query)) {
                    filteredRegions.add(regionsBean);
                }
            }
        }
        PinYinKit.initLetter(filteredRegions);
        adapter.notifyDataSetChanged();
    }

    private CharSequence lastQuery;

    /**
     * Attaches the search watcher and the row click handlers; because it uses adapter, it is
     * called at the end of initAdapter.
     */
    private void initListener() {
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastQuery = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Each edit filters again; a pinyin failure is printed and the list is not
                    // redrawn.
                    filter(lastQuery.toString());
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_info:
                        // The info icon in a row opens the profile page for that row's user ID.
                        IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", ContactActivity.this.adapter.getData().get(position).getUserId()));
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list.
                String targetUid = ContactActivity.this.adapter.getData().get(position).getUserId();
                List<String> uidList = new ArrayList<>();
                uidList.add(targetUid);
                // The friendship is checked again with the SDK before choosing a screen; if the
                // lookup fails, nothing opens.
                V2TIMManager.getFriendshipManager().getFriendsInfo(uidList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("拉取用户资料失败：" + code);
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                        // no friend relation: show the profile instead of opening a chat
                        if (v2TIMFriendInfoResults.get(0).getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE) {
                            IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", targetUid));
                        } else {
                            // For a friend, the chat screen gets a one-to-one ChatInfo with the
                            // friend's ID and nickname, plus a one-item list of avatar URLs.
                            ArrayList<String> headImgs = new ArrayList<>();
                            V2TIMFriendInfo usersBean = v2TIMFriendInfoResults.get(0).getFriendInfo();
                            headImgs.add(usersBean.getUserProfile().getFaceUrl());
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setId(usersBean.getUserProfile().getUserID());
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setChatName(usersBean.getUserProfile().getNickName());
                            Intent intent = new Intent(ContactActivity.this, ChatLayoutActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.putExtra("chatImage", headImgs);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
    }

    // "@" entries go first, "#" entries go last; entries of one letter are equal
    public class PinyinComparator implements Comparator<City.DataBean.RegionsBean> {
        /**
         * Equal letters return 0 before the special cases, so two "#" rows are equal. Other
         * letters compare as strings, so "A" sorts before "B". "A" against "#" returns -1 because
         * rhs is "#", and "#" against "A" returns 1.
         */
        @Override
        public int compare(City.DataBean.RegionsBean lhs, City.DataBean.RegionsBean rhs) {
            if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                return 0;
            } else if (lhs.getSortLetters().equals("@")
                    || rhs.getSortLetters().equals("#")) {
                return -1;
            } else if (lhs.getSortLetters().equals("#")
                    || rhs.getSortLetters().equals("@")) {
                return 1;
            } else {
                return lhs.getSortLetters().compareTo(rhs.getSortLetters());
            }
        }
    }
}
