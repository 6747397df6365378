/*
 * Shows a paged, pull-to-refresh list of beacon zones with a header of NFC and info shortcuts.
 * initView registers with EventBus, sets up the RecyclerView, the adapter and the listeners in
 * that order, then loads page 0. Refresh and load-more share pageNumber and refreshMode: each sets
 * them and posts a loadBeacons call. The presenter's reply arrives in showBeacons, which reads
 * refreshMode to replace or extend the list. Tapping an item opens its group chat, and tapping its
 * zone icon opens the zone screen.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;
import com.syronex.spacechat.model.Beancon;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.adapter.ZoneAdapter;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.nfc.NFCActivity;
import com.syronex.spacechat.ui.user.BeaconZoneActivity;
import com.syronex.spacechat.ui.user.WebViewsActivity;
import com.syronex.spacechat.util.CustomLoadMoreView;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.syronex.spacechat.widget.SmartPopupWindow;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeaconFragment
    extends BaseFragment<BeaconPresenterImpl>
    implements BeaconContract.BeaconView, BaseQuickAdapter.RequestLoadMoreListener,
               SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.edit_query)
  EditText editQuery;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  private ZoneAdapter adapter;
  /**
   * The initial list handed to the adapter; showBeacons passes it back to setNewData when a
   * refresh returns nothing.
   */
  private List<Beancon.ContentBean> beans = new ArrayList<>();
  private int pageIndex = 0;
  /**
   * Zero-based page sent to the presenter; onRefresh resets it to 0 and each load-more adds 1.
   */
  private int pageNumber = 0;
  private int pageSize = 10;
  /**
   * Either "refresh" or "loading"; showBeacons uses it to decide whether a result replaces the
   * list or is appended.
   */
  private String refreshMode = "refresh";
  private ImageView whereImage;
  private LinearLayout nfcLayout;
  private LinearLayout nfcHistoryLayout;
  private LinearLayout nfcBuyLayout;

  /**
   * The header's views are stored in fields so initListeners can attach clicks to them, so this
   * must run first; initAdapter calls it before initListeners runs.
   */
  private View createHeaderView() {
    View view =
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_beacon_header_view, null);
    nfcLayout = view.findViewById(R.id.ll_nfc);
    whereImage = view.findViewById(R.id.iv_where);
    nfcHistoryLayout = view.findViewById(R.id.ll_nfc_his);
    nfcBuyLayout = view.findViewById(R.id.ll_nfc_buy);
    return view;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_beacon;
  }

  private void initAdapter() {
    adapter = new ZoneAdapter(R.layout.layout_beacon_item, beans);
    adapter.setOnLoadMoreListener(this);
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.addHeaderView(createHeaderView());
    // Keeps the header visible together with the empty view when the list has no items.
    adapter.setHeaderAndEmpty(true);
    recyclerView.setAdapter(adapter);
  }

  private void initListeners() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The logo is wrapped in a one-element list because the chat screen reads "chatImage" as a
        // list.
        ArrayList<String> chatImageList = new ArrayList<>();
        chatImageList.add(adapter.getData().get(position).getLogo());
        ChatInfo chatInfo = new ChatInfo();
        // 2 = group chat
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(adapter.getData().get(position).getGroupId());
        chatInfo.setChatName(adapter.getData().get(position).getName());
        Intent intent = new Intent(getActivity(), ChatLayoutActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("chatImage", chatImageList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
      }
    });

    // Only taps on the iv_zone child are handled; the zone screen receives the item's bid and
    // group id.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        switch (view.getId()) {
          case R.id.iv_zone:
            IntentUtil.startActivity(
                BeaconZoneActivity.class,
                new Intent()
                    .putExtra("bid", adapter.getData().get(position).getBid())
                    .putExtra("groupID", adapter.getData().get(position).getGroupId()));

            break;
        }
      }
    });

    nfcLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            IntentUtil.startActivity(NFCActivity.class);
          }
        });

    whereImage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            IntentUtil.startActivity(
                WebViewsActivity.class,
                new Intent()
                    .putExtra("title", "Spacechat 信标")
                    .putExtra("htmlUrl",
                              "https://app.example/H5/spc/download/index.html"));
          }
        });

    nfcBuyLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The buy and history entries both show the same "not yet open" toast.
            ToastUtil.show(getActivity(), "暂未开放");
          }
        });

    nfcHistoryLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ToastUtil.show(getActivity(), "暂未开放");
          }
        });
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // This fragment is the refresh listener, so a pull calls onRefresh.
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.refresh_01, R.color.refresh_02,
                                               R.color.refresh_01, R.color.refresh_02);
  }

  @Override
  protected void initInjector() {
    mFragmentComponent.inject(this);
  }

  @Override
  protected void initView(View view) {
    EventBus.getDefault().register(this);
    initRecyclerView();
    initAdapter();
    initListeners();
    // The first load uses page 0 with refreshMode still "refresh", so its result replaces the list
    // and stops the spinner.
    mPresenter.loadBeacons(pageNumber, pageSize);
  }

  @Override
  public void onLoadMoreRequested() {
    refreshMode = "loading";
    // Incremented before the posted call runs; for example, after page 0 the request asks for page
    // 1 with size 10.
    pageNumber++;
    // Posting to the RecyclerView runs the request on a later main-thread pass instead of inside
    // the adapter's load-more callback.
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        mPresenter.loadBeacons(pageNumber, pageSize);
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent messageEvent) {
    switch (messageEvent.getType()) {
      case "updateItemBackground":
        break;
    }
  }

  @Override
  public void onRefresh() {
    refreshMode = "refresh";
    // Resets paging, so the next load-more asks for page 1 again.
    pageNumber = 0;
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        mPresenter.loadBeacons(pageNumber, pageSize);
      }
    });
  }

  /**
   * 创建并显示弹出菜单
   */
  private void showPopMenu(View view) {
    // 一个自定义的布局，作为显示的内容
    View contentView =
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_beacon_pop, null);

    SmartPopupWindow popupWindow =
        SmartPopupWindow.Builder.build(getActivity(), contentView)
            .createPopupWindow();

    // Places the popup below the anchor view, centred horizontally on it.
    popupWindow.showAtAnchorView(view, SmartPopupWindow.VERTICAL_BELOW, SmartPopupWindow.HORIZONTAL_CENTER);
  }

  @Override
  public void showBeacons(List<Beancon.ContentBean> list) {
    // An empty or null result on refresh re-shows the current list and stops the spinner; during
    // paging it only calls adapter.loadMoreEnd().
    if (list == null || list.size() == 0) {
      if ("refresh".equals(refreshMode)) {
        adapter.setNewData(beans);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
      } else {
        adapter.loadMoreEnd();
      }
      return;
    }

    // A non-empty refresh replaces the adapter data with the page and stops the spinner. A
    // non-empty load-more appends the page and calls loadMoreComplete so the adapter can request
    // the next one.
    if ("refresh".equals(refreshMode)) {
      adapter.setNewData(list);
      adapter.notifyDataSetChanged();
      swipeRefreshLayout.setRefreshing(false);
    } else {
      // For example, 10 items from page 0 plus a 10-item page 1 give 20 items.
      adapter.addData(list);
      adapter.notifyDataSetChanged();
      adapter.loadMoreComplete();
    }
  }
}
