/*
 * Contract for the city screen: the presenter loads cities and the view is handed the City
 * response to show.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.City;

public interface CityContract {
  interface Presenter extends BaseContract.BasePresenter<View> {
    void loadCities();
  }

  interface View extends BaseContract.BaseView {
    void showCity(City city);
  }
}
