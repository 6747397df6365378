/*
 * Shows the groups the signed-in user has joined, leaving out those whose custom group type is
 * "Beacon", and opens a group chat when a row is tapped. initView creates the adapter over
 * groupList and attaches the click listener. onResume then asks the IM SDK for the joined groups
 * each time the screen comes to the foreground and replaces the adapter's rows. The click handler
 * reads the tapped group from the adapter's current data, not from groupList, and hands its ID,
 * name and face URL to ChatLayoutActivity.
 */
package com.syronex.spacechat.ui.chat;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.MyGroup;
import com.syronex.spacechat.ui.adapter.GroupAdapter;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity<ChatSettingPresenter> implements
    ChatSettingContract.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Created in initView; onResume and the click listener both use it, so initView must run before
   * either.
   */
  private GroupAdapter adapter;
  private List<V2TIMGroupInfo> groupList = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_group;
  }

  private void initListener() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<Object> listImage = new ArrayList<>();
        // A one-element list holding only the group's face URL, sent as the "chatImage" extra next
        // to the ChatInfo.
        listImage.add(GroupActivity.this.adapter.getData().get(position).getFaceUrl());
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(GroupActivity.this.adapter.getData().get(position).getGroupID());
        chatInfo.setChatName(GroupActivity.this.adapter.getData().get(position).getGroupName());
        Intent intent = new Intent(GroupActivity.this, ChatLayoutActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("chatImage", listImage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new GroupAdapter(R.layout.item_search_user, groupList);
    recyclerView.setAdapter(adapter);
    initListener();
  }

  @Override
  protected void onResume() {
    super.onResume();
    V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
      @Override
      public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
        List<V2TIMGroupInfo> sourceList = new ArrayList<>();
        for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
          V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfos.get(i);
          // Round-trips the SDK object through Gson JSON into MyGroup so the nested custom
          // SPCGroupType value can be read.
          MyGroup myGroup = ParseJsonUtil.parseJsonToClass(new Gson().toJson(v2TIMGroupInfo),
              MyGroup.class);
          // Beacon groups are not listed here
          if (!"Beacon".equals(new String(myGroup.getTimGroupBaseInfo().getCustom().getSPCGroupType())))
            sourceList.add(v2TIMGroupInfo);
        }
        // Replaces the rows rather than appending to them, so repeated resumes do not duplicate
        // groups. For example, three joined groups with one Beacon give two rows.
        adapter.setNewData(sourceList);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(int i, String s) {
        // Only logs the code and message; the rows from the last successful load stay on screen.
        LogUtil.e("拉取群列表失败：" + i + "======" + s);
      }
    });
  }

  @OnClick({R.id.iv_back})
  public void onViewClicked() {
    AppManager.getAppManager().finishActivity();
  }
}
