/*
 * Sets up process-wide state before any activity runs. onCreate stores the application as a static
 * Context and builds the application component that BaseActivity and BaseFragment chain their own
 * components onto. It then saves the WebView default user agent through SpUtils under "userAgent"
 * and initializes the shared ImageLoader. Both static getters return null until onCreate has run.
 */
package com.syronex.spacechat;

import android.app.Application;
import android.content.Context;
import android.webkit.WebSettings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syronex.spacechat.component.ApplicationComponent;
import com.syronex.spacechat.component.ApplicationComponentImpl;
import com.syronex.spacechat.module.AppModule;
import com.syronex.spacechat.util.SpUtils;

/**
 * Holds the application Context for code that has none of its own, and the application component
 * that every activity and fragment component is built on.
 */
public class App extends Application {

    public static Context appContext;
    private static ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so anything in the rest of onCreate that calls getAppContext() already
        // gets this instance.
        appContext = this;
        applicationComponent = ApplicationComponentImpl.builder()
                .setApplicationModule(new AppModule(this))
                .build();
        // HttpManager and ApiConstants send it as every request's User-Agent.
        SpUtils.setParam(this, "userAgent", WebSettings.getDefaultUserAgent(this));
        // 图片查看页使用 Universal Image Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
