/*
 * Main screen of the app. It shows three pages (messages, beacons, timeline) in a view pager and
 * keeps that pager in step with a bottom navigation bar. It logs into the IM SDK with the stored
 * user id and signature, and sends the user back to login if that fails. It keeps a badge of
 * unread friend applications up to date. If the launch intent carries a "content" extra, it offers
 * a beacon dialog for joining a group chat. It also asks the presenter for the latest version and,
 * when that is newer, downloads an APK on a worker thread that reports progress to a main-thread
 * Handler. The APK is only handed to the installer after its package name and signatures match
 * this app.
 */
package com.syronex.spacechat.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syronex.spacechat.App;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.model.Version;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.chat.StartGroupChatActivity;
import com.syronex.spacechat.ui.contact.AddContactActivity;
import com.syronex.spacechat.ui.contact.ContactActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.message.BeaconFragment;
import com.syronex.spacechat.ui.message.MessageFragment;
import com.syronex.spacechat.ui.message.TimeLineFragment;
import com.syronex.spacechat.ui.user.UserZoneActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.syronex.spacechat.util.WxShareUtils;
import com.syronex.spacechat.widget.BottomDialog;
import com.syronex.spacechat.widget.NumberProgressBar;
import com.syronex.spacechat.widget.ViewPagerFixed;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter>
        implements MainContract.MainView, ViewPager.OnPageChangeListener {

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView navigation;
    @BindView(R.id.contentViewPager)
    ViewPagerFixed contentViewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.startingTextView)
    TextView startingTextView;
    /**
     * 用于实现双击退出应用功能
     */
    private long lastBackPressTime;
    /**
     * Last unread friend-application count from the SDK, written by refreshFriendApplyTips and
     * shown in the tvTips badge.
     */
    private int unreadFriendCount = 0;
    /**
     * Pages in adapter order: index 0 messages, 1 beacons, 2 timeline. onPageSelected, the
     * navigation listener and the iv_menu check all rely on these indices.
     */
    private List<Fragment> fragments = new ArrayList<>(4);
    /**
     * Rebuilt on every showAddMenuDialog call; the menu's listeners dismiss whichever instance is
     * current.
     */
    private BottomDialog addMenuDialog;
    private RxPermissions rxPermissions;
    /**
     * The "content" extra of the launching intent; when non-empty it triggers the beacon dialog
     * and supplies the beacon id.
     */
    private String launchContent;
    private BottomDialog beaconDialog;
    /**
     * groupLogo, groupId and groupName are filled from the beacon info response, and the join
     * click reads them to open the group chat.
     */
    private String groupLogo;
    private String groupId;
    private String groupName;
    /**
     * The update dialog and its views are assigned in bindUpdateDialog; downloadHandler touches
     * progressBar, updateView and cancelView, so the dialog must be bound before a download
     * starts.
     */
    private BottomDialog updateDialog;
    private TextView versionTitleView;
    private TextView updateView;
    private NumberProgressBar progressBar;
    private TextView cancelView;
    private static final String APP_DIR = "/sdcard/appupdate/";
    private static final String APK_FILE_PATH = APP_DIR + "appupdate.apk";
    /**
     * 下载进度更新
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 1;
    /**
     * 下载完成
     */
    private static final int MSG_DOWNLOAD_FINISHED = 2;
    /**
     * 下载失败
     */
    private static final int MSG_DOWNLOAD_FAILED = 3;
    /**
     * 下载进度
     */
    private int downloadProgress;
    /**
     * Thread created by startDownload for the current download.
     */
    private Thread downloadThread;
    /**
     * Set in showVersion from the server's Android download URL and read by the download thread
     * when it connects.
     */
    private String downloadUrl = "";
    /**
     * 用于取消下载
     */
    private boolean downloadCancelled = false;
    /**
     * Text after "id=" in the launch content; it stays null if the content never held "id=".
     */
    private String beaconId = null;
    /**
     * Stored user id as a String, used for the IM login and for fetching and updating the user's
     * own profile.
     */
    private String userId;

    /**
     * Builds and shows the beacon dialog with half-dimmed background, dismissible by tapping
     * outside; its view is wired by initListener(View, String) once created.
     */
    private void initBottomDialog(final String content) {
        beaconDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(v -> initListener(v, content))
                .setLayoutRes(R.layout.layout_beacon_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog");
        beaconDialog.show();
    }

    /**
     * Extracts the beacon id from the content, wires close, share and join, then loads the
     * beacon's details, which fill the dialog and unlock joining.
     */
    @SuppressLint("CheckResult")
    private void initListener(View view, String content) {
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        TextView tvInto = view.findViewById(R.id.tv_into);
        RelativeLayout rlShare = view.findViewById(R.id.rl_share);
        CircleImageView ivUser = view.findViewById(R.id.iv_user);
        // split treats "id=" as a pattern and index 1 is the text between the first and second
        // match, e.g. "…?id=42" gives "42".
        if (content.contains("id=")) {
            beaconId = content.split("id=")[1];
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the activity's intent with null, so the launch "content" extra can no
                // longer be reached through getIntent.
                setIntent(null);
                beaconDialog.dismiss();
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//调用微信内置分享
                // Shares a text built from the share_wx_text string, the stored user id and a
                // download page through the WeChat helper.
                WxShareUtils.shareTextToWx(App.appContext, "YOUR_WX_APP_ID", getResources().getString(R.string.share_wx_text) + SpUtils.getParam(App.appContext, "userId", "") + "。https://app.example/H5/spc/download/index.html");
            }
        });
        tvInto.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // Asks the server to add the user to the beacon; a code of 1 means success, after
                // which the group chat opens with a single-item image list holding groupLogo.
                HttpManager.createService(ApiService.class).joinBeacon(beaconId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(apiRsModel -> {
                            // Any other code shows the server's message and leaves the dialog
                            // open.
                            if (apiRsModel.getCode() != 1) {
                                showFaild(apiRsModel.getMessage());
                            } else {
                                ArrayList<String> imgList = new ArrayList<>();
                                imgList.add(groupLogo);
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                chatInfo.setId(groupId);
                                chatInfo.setChatName(groupName);
                                Intent intent = new Intent(App.appContext, ChatLayoutActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.putExtra("chatImage", imgList);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                beaconDialog.dismiss();
                            }
                        }, throwable -> {
                        });
            }
        });
        // This request fills groupLogo, groupName and groupId, which the join click above reads, so
        // join is enabled only once it has returned.
        tvInto.setEnabled(false);
        // On code 1 the views and the group fields are filled and join is enabled. On any other
        // code the message is shown and join stays disabled; a thrown error also leaves it
        // disabled.
        HttpManager.createService(ApiService.class).getBeaconInfo(beaconId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(apiRsModel -> {
                    if (apiRsModel.getCode() != 1) {
                        showFaild(apiRsModel.getMessage());
                    } else {
                        GroupBeaconInfo beaconInfo = apiRsModel.getData();
                        groupLogo = beaconInfo.getLogo();
                        GlideUtil.setImage(this, ivBg, beaconInfo.getCoverImage());
                        GlideUtil.setUserCircularImage(this, ivUser, groupLogo);
                        // The assignment inside setText also stores the name in groupName for the
                        // join click.
                        tvName.setText(groupName = beaconInfo.getName());
                        tvInfo.setText(beaconInfo.getIntroduction());
                        groupId = beaconInfo.getGroupId();
                        tvInto.setEnabled(true);
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void initInjector() {
        // Lets the activity component inject this activity's dependencies, including the
        // mPresenter that initView and onResume call.
        mActivityComponent.inject(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        LogUtil.e("判断NFC 内容 读取是否在前面");
        SystemUtil.setSystemHeightColor(this, R.color.white);
        // Paired with the unregister in onDestroy; onMessageEvent then receives events on the main
        // thread.
        EventBus.getDefault().register(this);
        launchContent = getIntent().getStringExtra("content");
        rxPermissions = new RxPermissions(this);
        mPresenter.setNavigationTint(navigation);
        mPresenter.setPageLimit(contentViewPager);
        initFragments();
        initListener();
        // The result only logs the IMEI or shows a toast; nothing else in this class waits on it.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        LogUtil.e("Imei 号:" + SystemUtil.Imei(this));
                    } else {
                        // 未获取权限
                        ToastUtil.show(this, "请打开相关权限");
                    }
                });
        // Appending "" turns whatever type SpUtils returns into a String.
        userId = SpUtils.getParam(this, "userId", "") + "";
        String userSign = SpUtils.getParam(this, "imLogin", "") + "";
        LogUtil.e("IM 登录 账号：" + userId);
        // On failure all stored params are cleared and LoginActivity opens with NEW_TASK and
        // CLEAR_TASK, which removes this activity's task. On success the badge is refreshed, the
        // message list is told to update, and the profile's friend-verify setting is synced; both
        // of those calls need a logged-in session.
        V2TIMManager.getInstance().login(userId, userSign, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("IM 登录失败 :" + code + " ===" + desc);
                SpUtils.clearAll(MainActivity.this);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("IM 登录成功");
                refreshFriendApplyTips();
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType("updateMessageList");
                // A sticky post keeps the event so subscribers that register later still receive
                // it.
                EventBus.getDefault().postSticky(messageEvent);
                syncFriendVerifySetting();
            }
        });
        // Each time the SDK reports new friend applications, the badge count is queried again.
        V2TIMManager.getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                super.onFriendApplicationListAdded(applicationList);
                refreshFriendApplyTips();
            }
        });
        if (StringUtil.isNotEmpty(launchContent)) {
            initBottomDialog(launchContent);
        }
        // Result arrives in showVersion.
        mPresenter.getVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. Example: lastBackPressTime 0, press
        // at 10000 gives a difference of 10000 > 2000, so the snackbar shows and 10000 is stored;
        // a press at 11500 gives 1500, so every activity is finished. Returning true consumes the
        // key, so the default back handling never runs; the menu key is swallowed the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                SnackBarUtil.showSnackBar(getWindow().getDecorView(), "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "updateTips" is handled; other event types are ignored.
        String type = event.getType();
        switch (type) {
            case "updateTips":
                refreshFriendApplyTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                navigation.setSelectedItemId(R.id.message);
                break;
            case 1:
                navigation.setSelectedItemId(R.id.beacon);
                break;
            case 2:
                navigation.setSelectedItemId(R.id.circle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        // Reloads user info each time the screen returns to the foreground; the result arrives in
        // showUserInfo.
        super.onResume();
        mPresenter.loadUserInfo();
    }

    @OnClick({R.id.iv_add_friend, R.id.iv_contact, R.id.iv_menu, R.id.iv_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friend:
                showAddMenuDialog();
                break;
            case R.id.iv_contact:
                IntentUtil.startActivity(ContactActivity.class);
                break;
            case R.id.iv_menu:
                if (contentViewPager.getCurrentItem() == 2) {
                    IntentUtil.startActivity(PostNewsActivity.class);
                }
                break;
            case R.id.iv_user:
                Intent intent = new Intent();
                // Local variable that shadows the userId field, read again from preferences.
                String userId = String.valueOf(SpUtils.getParam(this, "userId", ""));
                IntentUtil.startActivity(UserZoneActivity.class, intent.putExtra("uid", "" + userId));
                overridePendingTransition(R.anim.from_bottom_to_top, R.anim.anim_silent);
                break;
            default:
                break;
        }
    }

    /**
     * Each option starts its activity and then dismisses the current addMenuDialog; "create group"
     * passes type 1 to StartGroupChatActivity.
     */
    private void bindAddMenuListeners(final View view) {
        TextView tvAddFriend = view.findViewById(R.id.tv_add_friend);
        TextView tvCreateGroup = view.findViewById(R.id.tv_create_group);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvAddFriend.setOnClickListener(v -> {
            IntentUtil.startActivity(AddContactActivity.class);
            addMenuDialog.dismiss();
        });
        tvCreateGroup.setOnClickListener(v -> {
            Intent intent = new Intent(this, StartGroupChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1);
            startActivity(intent);
            addMenuDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> addMenuDialog.dismiss());
    }

    /**
     * Runs downloadRunnable on a new thread, because network I/O is not allowed on the main
     * thread.
     */
    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * Downloads the APK to appupdate.apk in the public Downloads directory in 1 KB chunks and
     * posts progress after each read. The loop ends at end of stream, which posts the finished
     * message, or when downloadCancelled turns true. A malformed URL or an I/O error posts the
     * failed message.
     */
    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //从服务器上下载apk
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Asking for an uncompressed body keeps the content length equal to the bytes
                // read, which the percentage depends on.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int fileSize = conn.getContentLength();
                // Without a length, no percentage can be computed. The IOException ends the
                // download before any file is opened.
                if (fileSize <= 0) {
                    throw new IOException("无法获知文件大小 ");
                }
                is = conn.getInputStream();
                LogUtil.e("fileSize:" + fileSize);
                int downLoadFileSize = 0;
                is.available();
                // mkdir creates only the last directory level if Downloads is missing.
                File file = new
                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/appupdate.apk";
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                int readsize = 0;
                byte[] buffer = new byte[1024];
                do {
                    readsize = is.read(buffer);
                    downLoadFileSize += readsize;
                    // 更新进度条
                    downloadProgress = (int) (((float) downLoadFileSize / fileSize) * 100);
                    // obtainMessage takes a pooled Message; arg1 carries the percentage, though
                    // the handler reads the downloadProgress field instead.
                    Message msg = downloadHandler.obtainMessage();
                    msg.what = MSG_DOWNLOAD_PROGRESS;
                    msg.arg1 = downloadProgress;
                    downloadHandler.sendMessage(msg);
                    // read returns -1 at end of stream, so the finished message goes out before
                    // any write and the loop exits.
                    if (readsize <= 0) {
                        // 下载完毕通知安装
                        downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
                        break;
                    }
                    fos.write(buffer, 0, readsize);
                } while (!downloadCancelled);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            } finally {
                // Runs after success, cancel or failure, closing the streams and then the
                // connection.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    // 更新进度
                    progressBar.setProgress(downloadProgress);
                    break;
                case MSG_DOWNLOAD_FINISHED:
                    // On completion the bar is forced to 100, installApk runs, and the update
                    // dialog is dismissed.
                    progressBar.setProgress(100);
                    Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_LONG).show();
                    installApk();
                    updateDialog.dismiss();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // The buttons come back, so the user can try again or cancel.
                    Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                    updateView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshFriendApplyTips() {
        // Stores the unread count even when the badge view is not bound. A count of 0 hides the
        // badge. Counts below 10 use message_tip and larger ones message_tips, e.g. 3 shows "3" on
        // message_tip and 12 shows "12" on message_tips.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                unreadFriendCount = result.getUnreadCount();
                if (tvTips == null) {
                    return;
                }
                if (unreadFriendCount == 0) {
                    tvTips.setVisibility(View.GONE);
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    if (unreadFriendCount < 10) {
                        tvTips.setBackgroundResource(R.drawable.message_tip);
                    } else {
                        tvTips.setBackgroundResource(R.drawable.message_tips);
                    }
                    tvTips.setText(unreadFriendCount + "");
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("获取好友申请失败：code=" + code + "===" + desc);
            }
        });
    }

    /**
     * 将自己的资料设置为加好友需要验证
     */
    private void syncFriendVerifySetting() {
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        // Fetches the user's own profile, sets its allow type so others need confirmation to add
        // the user as a friend, and writes it back with setSelfInfo. An empty or null result list
        // is only logged.
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> userInfoList) {
                if (userInfoList != null && userInfoList.size() != 0) {
                    V2TIMUserFullInfo selfInfo = userInfoList.get(0);
                    selfInfo.setAllowType(V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM);
                    V2TIMManager.getInstance().setSelfInfo(selfInfo, new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            LogUtil.e("设置加好友需要验证失败：" + code);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.e("设置加好友需要验证成功");
                        }
                    });
                    return;
                }
                LogUtil.e("getUsersInfo success but is empty");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("initSelfProfile err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Creates and shows a new add menu each call, replacing the previous addMenuDialog reference.
     */
    private void showAddMenuDialog() {
        addMenuDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(v -> bindAddMenuListeners(v))
                .setLayoutRes(R.layout.layout_message_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog");
        addMenuDialog.show();
    }

    private void installApk() {
        // Returns silently if no APK exists. An APK that fails the signature check is deleted and
        // reported with a toast instead of being installed.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appupdate.apk");
        if (!file.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            Toast.makeText(MainActivity.this, "安装包无效", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /** 高版本需要使用 FileProvider 获取 uri */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.syronex.spacechat.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            /*添加这一句表示对目标应用临时授权该Uri所代表的文件*/
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    /**
     * Returns false if the archive cannot be parsed, has a different package name, or carries no
     * signatures. Otherwise it compares with the installed package's signatures: Arrays.equals
     * needs the same count and order, and each Signature compares its bytes.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the three pages in the index order the rest of the class relies on, then registers
     * this activity for page changes.
     */
    private void initFragments() {
        MessageFragment messageFragment = new MessageFragment();
        BeaconFragment discoverFragment = new BeaconFragment();
        TimeLineFragment timeLineFragment = new TimeLineFragment();
        fragments.add(messageFragment);
        fragments.add(discoverFragment);
        fragments.add(timeLineFragment);
        contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        contentViewPager.setOnPageChangeListener(this);
    }

    private void initListener() {
        // Each item selects its page, sets the title, and shows one top-bar control: messages show
        // add-friend, beacons show the contact group, timeline shows the menu icon. Returning true
        // marks the item as selected.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.message:
                    contentViewPager.setCurrentItem(0);
                    tvTitle.setText(R.string.main_message);
                    ivMenu.setVisibility(View.GONE);
                    rlContact.setVisibility(View.GONE);
                    ivAddFriend.setVisibility(View.VISIBLE);
                    break;
                case R.id.beacon:
                    contentViewPager.setCurrentItem(1);
                    tvTitle.setText(R.string.main_flag);
                    ivMenu.setVisibility(View.GONE);
                    rlContact.setVisibility(View.VISIBLE);
                    ivAddFriend.setVisibility(View.GONE);
                    break;
                case R.id.circle:
                    contentViewPager.setCurrentItem(2);
                    tvTitle.setText(R.string.main_current);
                    ivMenu.setVisibility(View.VISIBLE);
                    rlContact.setVisibility(View.GONE);
                    ivAddFriend.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    @Override
    public void showUserInfo(UserInfo apiRsModel) {
        LogUtil.e("获取用户信息成功");
        GlideUtil.setUserCircularImage(this, ivUser, apiRsModel.getImagePath());
        SpUtils.setParam(this, "userImage", apiRsModel.getImagePath());
    }

    @Override
    public void showVersion(Version data) {
        String version = data.getMaxVersion();
        if (StringUtil.isShouldUpdate(SystemUtil.getApkVersion(), version)) {
            downloadUrl = data.getAndroidDownloadUrl();
            showUpdateDialog(data.getMaxVersion());
        }
    }

    /**
     * setCancelOutside(false) keeps a tap outside from dismissing the update prompt; only its
     * buttons or a finished download close it.
     */
    private void showUpdateDialog(String nextVersion) {
        updateDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(view -> bindUpdateDialog(view, nextVersion))
                .setLayoutRes(R.layout.layout_check_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(false)
                .setTag("BottomDialog");
        updateDialog.show();
    }

    /**
     * Stores the dialog's views in fields that downloadHandler uses later. Tapping update hides
     * both buttons, shows the progress bar and starts the download; cancel just dismisses.
     */
    private void bindUpdateDialog(View view, String nextVersion) {
        versionTitleView = view.findViewById(R.id.tv_version_title);
        updateView = view.findViewById(R.id.tv_update);
        cancelView = view.findViewById(R.id.tv_cancel);
        progressBar = view.findViewById(R.id.progressbar1);
        versionTitleView.setText("检测到新版本V" + nextVersion);
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                startDownload();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
