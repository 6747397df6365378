/*
 * Shows a web page whose title and URL come from the launching intent's title and htmlUrl extras.
 * initView sets the header title and calls loadPage, which configures the WebView, attaches its
 * clients and starts the load. The back button finishes the activity through AppManager, and
 * onDestroy destroys the WebView before the base class cleanup.
 */
package com.syronex.spacechat.ui.user;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.SystemUtil;

public class WebViewsActivity extends BaseActivity<WebViewsPresenter> implements WebViewContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Copied from the intent in initView; null when the extra is missing.
     */
    private String pageTitle;
    private String pageUrl;
    private WebChromeClient chromeClient;
    private PageClient pageClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_views;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("htmlUrl");
        tvTitle.setText(pageTitle);
        loadPage(pageUrl);
    }


    @Override
    protected void onDestroy() {
        // The WebView is released along with the activity and must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Each callback only delegates to WebViewClient, so page start, finish and errors keep the
     * default behaviour.
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }
    }

    /**
     * WebView初始化
     *
     * @param url
     */
    private void loadPage(String url) {
        // These settings are applied before loadUrl, so the first load already uses them.
        // LOAD_DEFAULT lets the cache follow normal HTTP rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //WebView启用javaScript执行
        webView.getSettings().setJavaScriptEnabled(true);
        //关闭缩放
        webView.getSettings().setSupportZoom(false);


        // onReceivedTitle only calls the default, so the page's own title does not replace the
        // intent title shown in tvTitle.
        chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        pageClient = new PageClient();
        webView.setWebViewClient(pageClient);

        webView.setWebChromeClient(chromeClient);

        //清除webview缓存
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        //使webview能够被调试到
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only for debuggable builds, tested
            // through the FLAG_DEBUGGABLE bit of the application flags. The call exists from
            // KitKat on.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixing text zoom at 100 percent keeps page text from scaling with the system font
            // size.
            webSettings.setTextZoom(100);
        }

        webView.loadUrl(url);


        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

}
