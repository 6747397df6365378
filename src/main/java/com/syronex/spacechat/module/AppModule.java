/*
 * Dagger module that provides the application Context under the "Application" qualifier, taken
 * from the App passed to its constructor.
 */
package com.syronex.spacechat.module;

import android.content.Context;

import com.syronex.spacechat.App;
import com.syronex.spacechat.di.AppQualifier;
import com.syronex.spacechat.di.SingletonScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

  private App application;

  public AppModule(App application) {
    this.application = application;
  }

  /**
   * Because of SingletonScope, the owning component calls this once and reuses the result.
   */
  @SingletonScope
  @AppQualifier("Application")
  @Provides
  public Context provideApplicationContext() {
    return application.getApplicationContext();
  }

}
