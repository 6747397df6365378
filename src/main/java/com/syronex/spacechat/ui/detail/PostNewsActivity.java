/*
 * Lets the user compose a post of text plus up to four images. Picked images are appended to three
 * aligned path lists and uploaded at once through the presenter; onUploaded then appends the
 * returned URLs and clears the pending flag. Publishing is refused while an upload is pending and
 * skipped when there is neither text nor an image. Otherwise the text, the uploaded URLs and the
 * bid extra go to publishNews. A handler message refreshes the image counter and the publish icon
 * after each text, image or upload change.
 */
package com.syronex.spacechat.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.Upload;
import com.syronex.spacechat.ui.adapter.DeletableStringAdapter;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostNewsActivity extends BaseActivity<PostNewsPresenter> implements PostNewsContract.PostNewsViewContract {


    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.iv_target)
    ImageView ivTarget;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    private DeletableStringAdapter imageAdapter;
    private CharSequence lastText;
    private  int selectionStart;
    private  int selectionEnd;
    /**
     * This is the text limit checked in afterTextChanged; longer input loses the character before
     * the cursor.
     */
    private int maxTextLength = 250;
    /**
     * displayPaths, mediaPaths and uploadPaths get the same path on each pick and lose the same
     * position on each delete, so they stay the same length and in the same order.
     */
    private List<String> displayPaths = new ArrayList<>();
    private List<String> mediaPaths = new ArrayList<>();
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * The flag is false from the moment images are picked until onUploaded runs; while false, it
     * blocks publishing and keeps the publish icon inactive.
     */
    private boolean uploadFinished = true;
    /**
     * Holds the URLs returned by uploads, in pick order; publishNews receives this list, not the
     * local paths.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private String businessId;

    /**
     * clubId is 0 at the start, which means the post targets the personal page; result code 928
     * sets clubId and clubName.
     */
    private int clubId;
    private String clubName;
    /**
     * Result code 907 sets tagId and labelImage.
     */
    private Integer tagId = null;
    private String labelImage;

    /**
     * The handler is created while the activity is constructed, so message 1 is handled on the
     * main looper, whichever caller sends it.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    int length = editText.getText().length();
                    int imgSize = uploadPaths.size();
                    // Shows the image count against 9; for example, two images read 2/9.
                    tvImgNum.setText(imgSize + "/" + 9);
                    // The active icon needs some text or at least one image, and no upload
                    // pending; for example, text typed while an upload is still running leaves the
                    // icon inactive.
                    if ((length > 0 || imgSize > 0) && uploadFinished) {
                        ivPublish.setImageResource(R.mipmap.ic_publish_icon);
                    } else{
                        ivPublish.setImageResource(R.mipmap.ic_publish_nomal_icon);
                    }
                    break;
            }
        }
    };

    private void initListener(){
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_del:
                    // The URL goes with its image when every shown image has its URL.
                    if (uploadedUrls.size() == uploadPaths.size()){
                        // While an upload is pending, uploadedUrls is shorter than the path lists
                        // and its positions do not line up, so it is left as is.
                        uploadedUrls.remove(position);
                    }
                    // The same position is removed from all three path lists to keep them aligned
                    // with the grid.
                    displayPaths.remove(position);
                    mediaPaths.remove(position);
                    uploadPaths.remove(position);
                    Message message = messageHandler.obtainMessage();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            showKeyboard(v);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text seen before the change for the length check in afterTextChanged.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a refresh, so the publish icon follows the text.
                Message message = messageHandler.obtainMessage();
                message.what = 1;
                messageHandler.sendMessage(message);

                selectionStart = editText.getSelectionStart ();
                selectionEnd = editText.getSelectionEnd ();
                // Deletes from just before the cursor to the selection end, then sets the trimmed
                // text back and restores the cursor to the saved end. For example, a cursor at 10
                // with no selection removes index 9.
                if (lastText.length() > maxTextLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
    }

    private void setupImageAdapter(){
        // The adapter is built over displayPaths; each later change to that list is followed by
        // notifyDataSetChanged.
        imageAdapter = new DeletableStringAdapter(R.layout.layout_publish_item, displayPaths);
        recyclerView.setAdapter(imageAdapter);
    }

    private void setupLayoutManager() {
        // The grid set next replaces this manager, so the images lay out in two columns.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish to replace the default transition with anim_silent and
        // from_top_to_bottom.
        this.overridePendingTransition(R.anim.anim_silent, R.anim.from_top_to_bottom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_news;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        // The bid extra is passed unchanged to publishNews and is null when absent.
        businessId = getIntent().getStringExtra("bid");
        GlideUtil.setImage(this, ivUser, SpUtils.getParam(this, "userImage", "") + "");
        // The adapter must exist before initListener runs, because initListener registers a click
        // listener on imageAdapter.
        setupLayoutManager();
        setupImageAdapter();
        initListener();

        // With clubId still at its initial 0, this shows the personal-page target;
        // onActivityResult makes the same choice when a club comes back.
        if (clubId > 0){
            tvTarget.setText("将动态发送至 " + clubName);
        } else{
            tvTarget.setText("将动态发送至 个人主页");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 发布动态的目标
         */
        if (resultCode == 928) {
            // Result codes are checked before the request code, so these branches run for any
            // request that returns 928 or 907.
            clubId = data.getIntExtra("clubId", 0);
            clubName = data.getStringExtra("clubName");
            if (clubId > 0){
                tvTarget.setText("将动态发送至 " + clubName);
            } else{
                tvTarget.setText("将动态发送至 个人主页");
            }
        } else if (resultCode == 907){
            labelImage = data.getStringExtra("labelImage");
            // A missing tagId extra becomes 0, not null.
            tagId = data.getIntExtra("tagId", 0);
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Publishing stays blocked until onUploaded reports that this batch is done.
            uploadFinished = false;
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only this pick is uploaded; onUploaded appends its URLs after the earlier ones.
            List<String> pickedPaths = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i ++){
                // Falls back to getPath() when getCompressPath() gives an empty path.
                String path = selectList.get(i).getCompressPath();
                if (TextUtils.isEmpty(path)){
                    path = selectList.get(i).getPath();
                }
                mediaPaths.add(path);
                uploadPaths.add(path);
                pickedPaths.add(path);
                // Appends at the end, matching the positions in the other two path lists.
                displayPaths.add(displayPaths.size(), path);
            }
            mPresenter.uploadImages(pickedPaths);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_choose, R.id.tv_target, R.id.rl_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_choose:
                // Picks are capped so that at most four images are shown: with one image, up to
                // three more can be chosen, and with four the button does nothing.
                if (displayPaths.size() < 4)
                    openImagePicker(4 - displayPaths.size());
                break;
            case R.id.tv_target:
                break;
            case R.id.rl_publish:
                // A pending upload means uploadedUrls is still incomplete, so publishing waits and
                // a snackbar says so.
                if (!uploadFinished){
                    SnackBarUtil.showSnackBar(view, "图片上传中。");
                    break;
                }
                String text = editText.getText().toString();
                // With no images and empty text, nothing is sent.
                if (uploadPaths.size() == 0 && StringUtil.isEmpty(text)) {

                } else {
                    if (StringUtil.isEmpty(text)) {
                        text = "";
                    }
                    // Success comes back through onPublishSuccess.
                    mPresenter.publishNews(text, uploadedUrls, businessId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublishSuccess() {
        // Shows a success toast and closes the screen through AppManager, as the back button does.
        ToastUtil.show(this, "发布成功");
        AppManager.getAppManager().finishActivity();
    }

    private void openImagePicker(int total) {
        // CHOOSE_REQUEST is the request code that onActivityResult checks before reading the picked
        // media.
        PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .maxSelectNum(total)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(50)
                .hideBottomControls(true)
                .isGif(false)
                .synOrAsy(true)
                .isDragFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onUploaded(Upload upload) {
        // Clears the pending flag set when images were picked, then refreshes the counter and icon
        // through the handler.
        uploadFinished = true;
        Message message = messageHandler.obtainMessage();
        message.what = 1;
        messageHandler.sendMessage(message);

        // Appends the new URLs, so URLs from earlier picks stay ahead of them.
        uploadedUrls.addAll(upload.getData());
    }
}
