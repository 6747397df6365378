/*
 * Lists the members of the group named by the "groupId" extra and lets the user promote a member
 * to admin or remove one through a bottom dialog. initView reads the extras, builds the adapter
 * and starts paging with loadMembers(0). Tapping a child view in a row opens a dialog tied to that
 * member's user ID and row position. Each dialog button sends its request to the SDK with a
 * callback that gets this activity and the position, then closes the dialog through the shared
 * dialog field.
 */
package com.syronex.spacechat.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.adapter.GroupMemberAdapter;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.widget.BottomDialog;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSettingActivity extends BaseActivity<AdminSettingPresenter> implements
    AdminSettingContract.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.tv_name)
  TextView tvName;

  GroupMemberAdapter adapter;
  private String groupId;
  private String bid;
  /**
   * Holds the most recently shown dialog so the button handlers can dismiss it.
   */
  private BottomDialog dialog;

  private List<V2TIMGroupMemberFullInfo> memberList = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_admin_setting;
  }

  private void initListener() {
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Takes the user ID from the adapter field's data at the tapped position, and passes the
        // position on to the dialog callbacks.
        showMemberDialog(adapter.getData().get(i).getUserID(), i);
      }
    });
  }

  @Override
  protected void initInjector() {
    mActivityComponent.inject(this);
  }

  @Override
  protected void initView() {
    SystemUtil.setSystemHeightColor(this, R.color.white);
    tvName.setText("成员管理");
    // loadMembers and both dialog actions depend on this ID, so it is read before the first page
    // request.
    groupId = getIntent().getStringExtra("groupId");
    // Used only to choose the remove button's label. The kick request is the same either way.
    bid = getIntent().getStringExtra("bid");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new GroupMemberAdapter(R.layout.item_search_user, memberList);
    recyclerView.setAdapter(adapter);
    initListener();
    loadMembers(0);
  }

  @OnClick({R.id.iv_back})
  public void onViewClicked() {
    AppManager.getAppManager().finishActivity();
  }

  // Loads members page by page until the next sequence is 0
  private void loadMembers(long seq) {
    V2TIMManager.getGroupManager()
        .getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON, seq,
            new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
              @Override
              public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // Each page is appended, not replaced. For example, a first page with next
                // sequence 100 is added and triggers a request from 100; a page that returns 0 is
                // added and ends the chain. Calling loadMembers(0) again without clearing the
                // adapter would list members twice.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                  adapter.addData(v2TIMGroupMemberInfoResult.getMemberInfoList());
                  loadMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else adapter.addData(v2TIMGroupMemberInfoResult.getMemberInfoList());
              }

              @Override
              public void onError(int i, String s) {
                // Pages already appended stay, and no further pages are requested.
                showFaild(s);
              }
            });
  }

  private void showMemberDialog(String userId, int position) {
    // The view listener runs setupDialogButtons with the captured user ID and position once the
    // dialog's layout view is available.
    dialog = BottomDialog.create(getSupportFragmentManager())
        .setViewListener((View v) -> setupDialogButtons(v, userId, position))
        .setLayoutRes(R.layout.layout_admin_dialog)
        .setDimAmount(0.5f)
        .setCancelOutside(true)
        .setTag("BottomDialog");
    dialog.show();
  }

  private void setupDialogButtons(View view, String userId, int position) {
    // The dialog layout's existing text views are reused as buttons, and their labels are
    // overwritten below.
    TextView setAdminView = view.findViewById(R.id.tv_add_friend);
    TextView removeView = view.findViewById(R.id.tv_create_group);
    TextView cancelView = view.findViewById(R.id.tv_cancel);
    setAdminView.setText("设为管理员");
    // A non-empty bid selects the beacon wording; an empty or null bid selects the group chat
    // wording.
    if (StringUtil.isNotEmpty(bid))
      removeView.setText("移出信标");
    else
      removeView.setText("移出群聊");
    setAdminView.setOnClickListener(v -> {
      V2TIMManager.getGroupManager()
          .setGroupMemberRole(groupId, userId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN,
              new SetAdminCallback(this, position));
      // The dialog closes straight after the request is sent, without waiting for the callback.
      dialog.dismiss();
    });
    removeView.setOnClickListener(v -> {
      // kickGroupMember takes a list of user IDs; here it holds only the chosen member.
      List<String> userList = new ArrayList<>();
      userList.add(userId);
      V2TIMManager.getGroupManager()
          .kickGroupMember(groupId, userList, "您以被移除该群聊", new RemoveOrdinaryMemberCallback(this, position));
      dialog.dismiss();
    });
    cancelView.setOnClickListener(v -> dialog.dismiss());
  }
}
