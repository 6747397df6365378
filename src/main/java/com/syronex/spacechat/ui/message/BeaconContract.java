/*
 * Pairs a beacon view, which shows a list of beacon content items, with a presenter that loads one
 * page of them by page index and page size.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.Beancon;

import java.util.List;

public interface BeaconContract {
  interface BeaconView extends BaseContract.BaseView {
    void showBeacons(List<Beancon.ContentBean> contentList);
  }

  interface BeaconPresenter extends BaseContract.BasePresenter<BeaconView> {
    void loadBeacons(int pageIndex, int pageSize);
  }
}
