/*
 * Hosts the conversation list from the IM UI kit and adds chat opening plus a long-press menu to
 * pin or delete conversations. The list is not set up in initView; it waits for a sticky
 * "updateMessageList" EventBus event. That event finds the conversation layout, initializes it,
 * attaches click and long-press listeners and builds the menu actions. A long press shows a popup
 * of those actions, relabels pin or unpin to match the conversation, and dismisses itself after
 * ten seconds.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment
    extends BaseFragment<MessagePresenterImpl>
    implements MessageContract.MessageView {

  @BindView(R.id.edit_query)
  EditText editQuery;
  /**
   * Null until the first "updateMessageList" event arrives; the menu actions and list listeners
   * call it, so they work only after that.
   */
  private ConversationLayout conversationLayout;

  private PopupWindow popupWindow;
  private PopDialogAdapter popDialogAdapter;
  /**
   * Filled by initPopMenuActions; showPopMenu renames entries in place, so the labels carry over
   * between popups.
   */
  private List<PopMenuAction> popMenuActions = new ArrayList<>();
  /**
   * Replaced by the list in each new popup's inflated content.
   */
  private ListView conversationList;
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_message;
  }

  /**
   * Builds two actions, pin then delete. Each listener receives the conversation's list position
   * and info, not the menu row.
   */
  private void initPopMenuActions() {
    List<PopMenuAction> actions = new ArrayList<>();
    PopMenuAction action = new PopMenuAction();
    action.setActionName(getResources().getString(R.string.chat_top));
    action.setActionClickListener(new PopActionClickListener() {
      @Override
      public void onActionClick(int position, Object data) {
        conversationLayout.setConversationTop(position, (ConversationInfo) data);
      }
    });

    actions.add(action);

    action = new PopMenuAction();
    action.setActionClickListener(new PopActionClickListener() {
      @Override
      public void onActionClick(int position, Object data) {
        conversationLayout.deleteConversation(position, (ConversationInfo) data);
      }
    });
    action.setActionName(getResources().getString(R.string.chat_delete));
    actions.add(action);

    // Clearing before adding keeps the list at two entries when the event arrives again.
    popMenuActions.clear();
    popMenuActions.addAll(actions);
  }

  @Override
  protected void initInjector() {
    mFragmentComponent.inject(this);
  }

  @Override
  protected void initView(View view) {
    // Because the subscription is sticky, an event posted before this registration is still
    // delivered when registration happens.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * sticky = true delivers the last posted event on registration; MAIN_ORDERED queues delivery on
   * the main thread instead of running it inside post.
   */
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
  public void onMessageEvent(MessageEvent messageEvent) {
    switch (messageEvent.getType()) {
      case "updateMessageList":
        // Looked up through the activity's window, so conversation_layout must be present there
        // when the event arrives.
        conversationLayout = getActivity().findViewById(R.id.conversation_layout);
        // 会话列表UI的初始化
        conversationLayout.initDefault();
        // 配置会话列表
        // 点击事件
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
            openChat(conversationInfo);
          }
        });
        // 长按事件
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
          @Override
          public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
            showPopMenuForItem(view, position, conversationInfo);
          }
        });

        initPopMenuActions();
        break;
    }
  }

  private void showPopMenu(final int position, final ConversationInfo data, float downX,
                           float downY) {
    // With no actions, which is the case before the event has been received, no menu is shown.
    if (popMenuActions == null || popMenuActions.size() == 0) {
      return;
    }
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
    conversationList = contentView.findViewById(R.id.pop_menu_list);
    // position1 is the menu row; the outer position is the conversation's, and that is what the
    // action receives.
    conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
        PopMenuAction action = popMenuActions.get(position1);
        if (action.getActionClickListener() != null) {
          action.getActionClickListener().onActionClick(position, data);
        }
        popupWindow.dismiss();
      }
    });
    // Labels are compared with the string resources: for a pinned conversation the chat_top entry
    // becomes quit_chat_top, and for an unpinned one the reverse happens.
    for (int i = 0; i < popMenuActions.size(); i++) {
      PopMenuAction action = popMenuActions.get(i);
      if (data.isTop()) {
        if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
          action.setActionName(getResources().getString(R.string.quit_chat_top));
        }
      } else {
        if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
          action.setActionName(getResources().getString(R.string.chat_top));
        }
      }
    }
    popDialogAdapter = new PopDialogAdapter();
    conversationList.setAdapter(popDialogAdapter);
    popDialogAdapter.setDataSource(popMenuActions);
    // The popup is placed relative to mRootView, with downX and downY truncated to ints.
    popupWindow = PopWindowUtil.popupWindow(contentView, mRootView, (int) downX, (int) downY);
    // Closes the popup after 10000 ms. The runnable reads the popupWindow field when it runs, so
    // it dismisses whichever popup is current at that moment.
    mRootView.postDelayed(new Runnable() {
      @Override
      public void run() {
        popupWindow.dismiss();
      }
    }, 10000);
  }

  private void showPopMenuForItem(View view, int position, ConversationInfo conversationInfo) {
    // Anchors the menu at the item's left edge and vertical middle. For example, y = 240 with
    // height 81 gives 240 + 40 = 280, because height / 2 is integer division.
    showPopMenu(position, conversationInfo, view.getX(), view.getY() + view.getHeight() / 2);
  }

  private void openChat(ConversationInfo conversationInfo) {
    ChatInfo chatInfo = new ChatInfo();
    // 2 = group chat, 1 = one-to-one chat
    chatInfo.setType(
        conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
    chatInfo.setId(conversationInfo.getId());
    chatInfo.setChatName(conversationInfo.getTitle());
    Intent intent = new Intent(getActivity(), ChatLayoutActivity.class);
    intent.putExtra("chatInfo", chatInfo);
    // The cast lets the icon list be stored as a Serializable extra; it throws if the returned
    // list type is not Serializable.
    intent.putExtra("chatImage", (Serializable) conversationInfo.getIconUrlList());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivity().startActivity(intent);
  }
}
