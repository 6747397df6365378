/*
 * Screen for adding contacts: it lists incoming friend requests with accept and refuse buttons,
 * looks up a user by ID, shares an invitation to WeChat and copies the user's own ID to the
 * clipboard. initView builds one adapter per RecyclerView, wires the listeners, and then asks the
 * friendship manager for pending requests. Accepting or refusing calls the IM SDK and removes the
 * request's row only when the SDK reports success; accepting also sends the new friend a greeting.
 * A text watcher resets the search list to its starting list.
 */
package com.syronex.spacechat.ui.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.adapter.FriendApplicationAdapter;
import com.syronex.spacechat.ui.adapter.UserInfoAdapter;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.CustomLoadMoreView;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.WxShareUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend and user lookups in this activity go straight to V2TIMManager.
 */
public class AddContactActivity extends BaseActivity<AddContactPresenter> implements AddContactContract.View {
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.tv_chat_id)
    TextView tvChatId;

    /**
     * Adapter for the request list; its data list is the one edited after a successful accept or
     * refuse.
     */
    private FriendApplicationAdapter adapter;
    /**
     * Adapter for search results; it starts on the list field.
     */
    private UserInfoAdapter userSearchAdapter;
    /**
     * Current user's ID, read from preferences in initView; it is copied to the clipboard and
     * appended to the share text.
     */
    private String chatId;
    /**
     * Replaced rather than filled when the SDK returns requests.
     */
    private List<V2TIMFriendApplication> friendApplications = new ArrayList<>();
    /**
     * Starting backing list for search results, which the text watcher points the search adapter
     * back at; nothing in this class adds to it.
     */
    private List<V2TIMUserFullInfo> list = new ArrayList<>();
    /**
     * Clipboard service fetched in initView; the tv_chat_id click depends on it being set first.
     */
    private ClipboardManager cmb;
    /**
     * Holds the clip built for the latest copy; it is written only inside the click handler.
     */
    private ClipData mClipData;
    /**
     * The header's WeChat share area, set by createHeaderView and needed by initListener.
     */
    private LinearLayout wxHeaderLayout;

    /**
     * Text passed to beforeTextChanged on the latest edit, read by afterTextChanged.
     */
    private CharSequence lastQuery;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initInjector() {
        // Lets the activity component fill this activity's injected fields.
        mActivityComponent.inject(this);

    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        editQuery.setHint("搜索SpacechatID");
        // Concatenating with an empty string turns the stored value into a String; with no stored
        // userId, the empty default gives an empty ID.
        chatId = "" + SpUtils.getParam(this, "userId", "");

        tvChatId.setText("复制我的Spacechat号：" + chatId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The request adapter starts on the empty friendApplications list and shows a custom
        // load-more view.
        adapter = new FriendApplicationAdapter(R.layout.layout_add_contact_item, friendApplications);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The header must be created before initListener runs, because initListener attaches the
        // WeChat click to wxHeaderLayout, which is assigned while the header is inflated.
        View headerView = createHeaderView();
        adapter.addHeaderView(headerView);
        // Keeps the header visible together with the empty view when there are no requests.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        userSearchAdapter = new UserInfoAdapter(R.layout.item_search_user, list);
        searchRecyclerView.setAdapter(userSearchAdapter);
        // Runs after both adapters exist, since initListener attaches listeners to each of them.
        initListener();
        // Requests are fetched only once, when the view is built. The field is replaced with the
        // SDK's list and passed to adapter.setNewData, while the adapter was constructed with the earlier
        // empty list.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                friendApplications = v2TIMFriendApplicationResult.getFriendApplicationList();
                adapter.setNewData(friendApplications);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("获取好友申请失败：code=" + code + "===" + desc);
            }
        });

    }

    private void initListener() {

        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; any other action falls through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = editQuery.getText().toString();
                    // Empty input shows a snackbar and returns true, consuming the action without
                    // any lookup.
                    if (StringUtil.isEmpty(content)) {
                        SnackBarUtil.showSnackBar(editQuery, "搜索内容不能为空");
                        return true;
                    }
                    // The query text is sent as one user ID in a one-item list, not as a keyword.
                    List<String> users = new ArrayList<>();
                    users.add(content);
                    V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

                            // A successful lookup replaces the search adapter's data with the
                            // SDK's list and leaves the list field unchanged.
                            userSearchAdapter.setNewData(v2TIMUserFullInfos);
                            userSearchAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(int i, String s) {

                            // On failure only a log line is written, and earlier results stay on
                            // screen.
                            LogUtil.e("获取用户信息失败： " + i + "=====" + s);


                        }
                    });

                    // The keyboard is hidden as soon as the request is sent, before any reply
                    // arrives.
                    SystemUtil.hideSoftInput(editQuery);
                }
                // Returns false even after a search, so the editor's default handling of the
                // action still runs.
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The tapped child view decides the action: iv_add accepts the request and iv_del
                // refuses it.
                switch (view.getId()) {
                    case R.id.iv_add:
                        // The request is taken here, as position may point at another row once an
                        // earlier reply has removed one.
                        V2TIMFriendApplication accepted = adapter.getData().get(position);
                        // Accepts with the agree-and-add mode, so the requester is added back as a
                        // friend as well.
                        V2TIMManager.getFriendshipManager().acceptFriendApplication(accepted, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                            @Override
                            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                LogUtil.e("同意好友请求成功");
                                // The greeting goes to the accepted requester, and that request's
                                // row is the one removed below.
                                V2TIMManager.getInstance().sendC2CTextMessage("我已添加你为好友,现在可以开始聊天了", accepted.getUserID(), new V2TIMValueCallback<V2TIMMessage>() {
                                    @Override
                                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
                                // Removal is by object, so the correct row goes even if other rows
                                // were removed since the tap; notifyDataSetChanged then redraws
                                // the whole list.
                                adapter.getData().remove(accepted);
                                adapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(int i, String s) {
                                // A failed accept only logs, and the row stays so the user can try
                                // again.
                                LogUtil.e("同意好友请求失败： i====" + s);

                            }
                        });


                        break;
                    case R.id.iv_del:
                        //拒绝

                        V2TIMFriendApplication refused = adapter.getData().get(position);
                        // Refusal mirrors the accept path: the row is removed by object only on
                        // success, and no message is sent.
                        V2TIMManager.getFriendshipManager().refuseFriendApplication(refused, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                            @Override
                            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                LogUtil.e("拒绝好友请求成功");
                                adapter.getData().remove(refused);
                                adapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtil.e("拒绝好友请求失败： i====" + s);

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        userSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                //点击进入用户主页
                IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", userSearchAdapter.getData().get(position).getUserID()));
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                //点击进入用户主页
                IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", adapter.getData().get(position).getUserID()));
            }
        });

        wxHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the string resource followed by this user's ID and a download
                // page address.
                WxShareUtils.shareTextToWx(AddContactActivity.this, "YOUR_WX_APP_ID", getResources().getString(R.string.share_wx_text) + chatId + "。https://app.example/H5/spc/download/index.html");
            }
        });

        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastQuery = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // lastQuery is set in beforeTextChanged, which always runs before afterTextChanged, so
                // it is set by the time this check runs.
                if (lastQuery.length() == 0) {
                    // Points the search adapter back at the starting list, dropping the results
                    // shown before.
                    userSearchAdapter.setNewData(list);
                    userSearchAdapter.notifyDataSetChanged();
                }

            }
        });
    }



    private View createHeaderView() {
        // Inflated with no parent, so layout attributes on the header's root are not applied until
        // the adapter adds it; ll_wx is stored for initListener.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_add_contact_header_view, null);
        wxHeaderLayout = view.findViewById(R.id.ll_wx);
        return view;
    }

    @OnClick({R.id.iv_back, R.id.tv_chat_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back asks AppManager to finish the screen instead of calling finish() here.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_chat_id:
                // Copies the ID as plain text under the label "Label", then confirms with a
                // snackbar on the tapped view.
                mClipData = ClipData.newPlainText("Label", chatId);
                cmb.setPrimaryClip(mClipData);
                SnackBarUtil.showSnackBar(view, "已复制到剪贴板");
                break;
            default:
                break;
        }
    }
}
