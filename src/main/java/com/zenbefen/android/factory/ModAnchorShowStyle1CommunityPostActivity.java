/*
 * Lets the user write a community post with text and either up to nine images or one video, then
 * publishes it. Camera and gallery results come back through onActivityResult and are added to
 * imagePathList, or to videoCoverList and videoUrl. Each time, the matching adapter is cleared and
 * refilled from the whole list. The two attach buttons check each other's list, so only one media
 * kind is held at a time. Publishing first uploads the video when videoUrl is set and keeps the
 * response in videoTextJson, then posts the text and pictures. The event bus is registered in
 * onCreate and unregistered in onDestroy, and it returns edited photo paths that replace the item
 * at editPicPosition.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunitySendPicAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunitySendVideoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.interfaces.OnPicContentSelectedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.touchhelpers.SwapItemTouchHelperCallback;
import com.zenbefen.android.factory.views.recyclerview.touchhelpers.SwapTouchHelper;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * mContext, mActivity, actionBar, module_data, api_data, sign and mDataRequestUtil are not
 * declared in this class, so they come from BaseSimpleActivity.
 */
public class ModAnchorShowStyle1CommunityPostActivity extends BaseSimpleActivity {

    private static final String TAG = "ModCommunityStyle5EditBaseFragment";

    /**
     * Passed to pickMultiplePhoto as the cap on one gallery selection; the three-column grid shows
     * nine images as three full rows.
     */
    public static final int MAX_IMG_COUNT = 9;

    protected NoScrollerRecyclerView mPicRecyclerView;
    protected NoScrollerRecyclerView mVideoRecyclerView;
    protected ImageView ivSendPic;
    protected ImageView ivSendVideo;
    protected EditText etContent;



    /**
     * Gallery results replace this list wholesale, while camera captures append to it; the drag
     * callback reorders it, and its order sets the pics[i] keys at upload.
     */
    private List<MediaEntity> imagePathList = new ArrayList<>();
    /**
     * A non-empty list means a video is attached, and both attach buttons rely on this to keep
     * images and video apart.
     */
    private ArrayList<Bitmap> videoCoverList = new ArrayList<>();
    /**
     * Filled only by gallery video picks; camera videos leave it untouched.
     */
    private List<MediaEntity> videoPathList = new ArrayList<>();
    /**
     * Local path of the attached video; if it is non-empty when publishing, uploadVideo runs
     * before upLoadData, and the video delete callback sets it back to null.
     */
    private String videoUrl;
    protected String videoPicName;
    /**
     * Covers are saved in this directory under videoPicName, which is the current epoch
     * milliseconds followed by ".jpg".
     */
    protected String videoPicPath = Variable.FILE_PATH;

    /**
     * Stays false unless setCanEditPic is called, and while false goPicEdit returns at once, so
     * captures and single picks are not sent to the editor.
     */
    private boolean canEditPic = false;

    /**
     * Put in the editor bundle and matched again in onEventMainThread to recognise the
     * edited-photo event.
     */
    private static final String ACTION_EDIT_PIC = "EDIT_PIC";

    protected int currentCount = 0;

    private MediaSelectorUtil mediaSelectorUtil;

    private String takeImageUrl;
    /**
     * These local codes tell camera results apart from the MediaSelectorUtil pick codes in
     * onActivityResult.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CODE = 22;
    /**
     * API 19 or higher selects the ImagePathUtil path lookup in handleVideoResult instead of
     * reading the DATA column.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;

    public UploadActionUtil uploadUtil;
    public AnchorShow1CommunitySendPicAdapter mPicAdapter;
    public AnchorShow1CommunitySendVideoAdapter mVideoAdapter;
    /**
     * Raw response of the video upload, sent unchanged as the video_text parameter.
     */
    private String videoTextJson;
    /**
     * Shown when publishing starts and closed through dismissDialog on every success, failure and
     * error path.
     */
    private Dialog loadingDialog;

    /**
     * Both helper fields are created on the first setSwapTouchHelper call and stay null until
     * then.
     */
    public SwapTouchHelper<MediaEntity> touchHelper;
    public SwapItemTouchHelperCallback<MediaEntity> itemTouchHelperCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the recycler and listener setup because those use the views it
        // finds; the image grid starts visible and the video list hidden.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_community_post_layout);
        uploadUtil = new UploadActionUtil(mContext);
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        initView();
        initPicRecyclerView();
        initVideoRecyclerView();
        showPicRecyclerView(true);
        showVideoRecyclerView(false);
        initListener();
        registerEventBus();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("发布动态");
        // The right menu view gets id 9 and the "取消" text view gets id 6, and onMenuClick uses
        // these ids to publish or cancel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_post_right_menu, null);
        actionBar.addMenu(9, view, false);//固定id为9

        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.removeAllLeftView();
        TextView textView = Util.getNewTextView(mContext);
        ThemeUtil.setTextFont(mContext, textView);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The label is 60dp wide, and -1 is MATCH_PARENT for the height, so it fills the bar
        // vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(60), -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15f);
        // Text colour is read from the module's nav_left_btn_color attribute, with white as the
        // fallback.
        textView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        Util.setText(textView, "取消");
        actionBar.addLeftView(6, textView, false);//固定id为6

    }

    public void initView() {
        mPicRecyclerView = (NoScrollerRecyclerView) findViewById(R.id.rv_send_pic);
        mVideoRecyclerView = (NoScrollerRecyclerView) findViewById(R.id.rv_send_video);
        ivSendPic = (ImageView) findViewById(R.id.iv_send_pic);
        ivSendVideo = (ImageView) findViewById(R.id.iv_send_video);
        etContent = (EditText) findViewById(R.id.et_content);

    }

    public void initPicRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mPicRecyclerView.setLayoutManager(gridLayoutManager);
        mPicAdapter = new AnchorShow1CommunitySendPicAdapter(mContext);
        // Removes the entry at the adapter position from imagePathList, so both must stay in the
        // same order; the list is then given to the drag callback again.
        mPicAdapter.setOnContentDeleteListener(new OnContentDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (ListUtils.isEmpty(imagePathList)) {
                    return;
                }
                imagePathList.remove(position);
                setSwapTouchHelper(imagePathList);
            }
        });
        mPicAdapter.setOnPicContentSelectedListener(new OnPicContentSelectedListener() {
            @Override
            public void onPicSelected(MediaEntity ugcPicBean, int position) {
                onPicClicked(ugcPicBean, position);
            }
        });
        mPicRecyclerView.setAdapter(mPicAdapter);
    }

    public void initVideoRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mVideoRecyclerView.setLayoutManager(linearLayoutManager);
        mVideoAdapter = new AnchorShow1CommunitySendVideoAdapter(mContext);
        mVideoAdapter.setOnContentDeleteListener(new OnContentDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Each list gets its own bounds check because videoPathList is filled only by
                // gallery picks, while covers come from both camera and gallery.
                if (!ListUtils.isEmpty(videoPathList) && position < videoPathList.size()) {
                    videoPathList.remove(position);
                }
                if (!ListUtils.isEmpty(videoCoverList) && position < videoCoverList.size()) {
                    videoCoverList.remove(position);
                }
                // Clearing the path means the next publish skips uploadVideo and posts only the
                // text.
                videoUrl = null;
            }
        });
        mVideoRecyclerView.setAdapter(mVideoAdapter);
    }

    public void initListener() {
        ivSendPic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Images are blocked while a video cover exists, so one post never carries both
                // kinds of media.
                if (!ListUtils.isEmpty(videoCoverList)) {
                    showToast("为保证上传效率，每次提交仅限一种流媒体附件");
                    return;
                }
                showPicRecyclerView(true);
                showVideoRecyclerView(false);
                showSelectedDialog(true);
            }
        });

        ivSendVideo.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Video is blocked when any image is attached or a cover already exists, which
                // keeps videoCoverList to at most one entry.
                if (!ListUtils.isEmpty(imagePathList)) {
                    showToast("为保证上传效率，每次提交仅限一种流媒体附件");
                    return;
                }
                if (!ListUtils.isEmpty(videoCoverList)) {
                    showToast("最多上传1个视频");
                    return;
                }
                showPicRecyclerView(false);
                showVideoRecyclerView(true);
                showSelectedDialog(false);
            }
        });
    }

    public void showSendVideo(boolean isShow) {
        // The null checks let these show methods be called before initView without failing.
        if (ivSendVideo == null) {
            return;
        }
        Util.setVisibility(ivSendVideo, isShow ? View.VISIBLE : View.GONE);
    }

    public void showPicRecyclerView(boolean isShow) {
        if (mPicRecyclerView == null) {
            return;
        }
        Util.setVisibility(mPicRecyclerView, isShow ? View.VISIBLE : View.GONE);
    }

    public void showVideoRecyclerView(boolean isShow) {
        if (mVideoRecyclerView == null) {
            return;
        }
        Util.setVisibility(mVideoRecyclerView, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with registerEventBus in onCreate, so the bus stops delivering
        // events to a finished activity.
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so each handler below deals only with
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_CAPTURE_CODE:
                handleImageResult();
                break;
            // The gallery image and video picks are both read with MediaSelectorUtil.getResult.
            case MediaSelectorUtil.REQUEST_PICK_PHOTO:
                handleChooseImageResult(data);
                break;
            case VIDEO_CODE:
                handleVideoResult(data);
                break;
            case MediaSelectorUtil.REQUEST_PICK_VIDEO:
                handleChooseVideoResult(data);
                break;
        }
    }

    /**
     * Handles a camera-recorded video, working out its path and a thumbnail from the returned URI;
     * a null intent does nothing.
     */
    private void handleVideoResult(Intent intent) {
        if (intent == null) {
            return;
        }
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            String videoID = "";
            String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
            Bitmap bitmap = null;
            if (intent.getData() != null && intent.getData().toString().startsWith("file:///")) {
                videoUrl = intent.getData().toString().split("///")[1];
                bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            } else {
                // Other URIs are queried for _ID and DATA; on API 19 and higher the path and id
                // come from ImagePathUtil, and the cursor's first row is only a fallback for the
                // id.
                Cursor cursor = contentResolver.query(intent.getData(), proj, null, null, null);
                if (mIsKitKat) {
                    videoUrl = ImagePathUtil.getPath(mContext, intent.getData());
                    videoID = ImagePathUtil.getSelectionId();
                    if (TextUtils.isEmpty(videoID)) {
                        if (cursor == null) {
                            showToast("视频选择不正确", 0);
                            return;
                        }
                        cursor.moveToFirst();
                        videoID = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                    }
                } else {
                    if (cursor == null) {
                        showToast("视频选择不正确", 0);
                        return;
                    }
                    cursor.moveToFirst();
                    videoID = cursor.getString(cursor.getColumnIndex(proj[0]));
                    videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                    cursor.close();
                }
                // The id is parsed as a long to fetch a MINI_KIND thumbnail; a non-numeric id
                // throws and is caught by the outer catch.
                if (!TextUtils.isEmpty(videoID)) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, Long.parseLong(videoID),
                            MediaStore.Video.Thumbnails.MINI_KIND, null);
                }
            }
            // A failed save is only logged, and the bitmap is still added as the cover.
            if (bitmap != null) {
                videoPicName = System.currentTimeMillis() + ".jpg";
                try {
                    FileHelper.savBitmap(bitmap, videoPicName, videoPicPath);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                videoCoverList.add(bitmap);
            }
            // videoUrl is passed on even when no bitmap was made, so the video still gets uploaded
            // on publish.
            mVideoAdapter.setVideoUrl(videoUrl);
            mVideoAdapter.clearData();
            mVideoAdapter.appendData(videoCoverList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Item 0 of the chosen string array triggers camera capture and item 1 the gallery; any other
     * index does nothing.
     */
    public void showSelectedDialog(final boolean isPic) {
        String[] items;
        String tv;
        if (isPic) {
            items = mContext.getResources().getStringArray(R.array.anchorshow1_community_post_select_pic_item);
            tv = "选择图片";
        } else {
            items = mContext.getResources().getStringArray(R.array.anchorshow1_community_post_select_video_item);
            tv = "选择视频";
        }
        MMAlert.showAlert(mContext, tv, items, null, new MMAlert.OnAlertSelectId() {// 选择文件
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        if (isPic) {
                            takePhotoes();
                        } else {
                            takeVideo();
                        }
                        break;
                    case 1:
                        if (isPic) {
                            pickImageFromGallery();
                        } else {
                            pickVideoFromGallery();
                        }
                        break;
                }

            }
        });
    }

    //相机拍摄
    private void takePhotoes() {
        // Runs only after camera permission is granted; on denial, nothing happens.
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(Util.getPath(mContext));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File filePath = null;
                    // The path is stored in takeImageUrl because handleImageResult reads the photo
                    // from there, not from the result intent.
                    takeImageUrl = Util.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                    filePath = new File(takeImageUrl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageUri;
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, filePath.getAbsolutePath());
                        imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    } else {
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePath));
                    }
                    startActivityForResult(imageCaptureIntent, IMAGE_CAPTURE_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void permissionsDenied() {

            }

        });

    }

    /**
     * Compresses the captured file and saves it back to the same path; only on a successful save
     * is it wrapped as an image MediaEntity and appended. A failed save adds nothing.
     */
    private void handleImageResult() {
        try {
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(takeImageUrl);
            BitmapCompressUtil.saveBitmapToSD(takeImageUrl, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    MediaEntity mediaEntity = com.guoxiaoxing.phoenix.core.model.MediaEntity.newBuilder().localPath(path).fileType(MimeType.ofImage()).build();
                    imagePathList.add(mediaEntity);
                    mPicAdapter.clearData();
                    mPicAdapter.appendData((ArrayList<MediaEntity>) imagePathList);
                    setSwapTouchHelper(imagePathList);
                    // The new photo is the last adapter item, so its index is passed to goPicEdit
                    // as the position to replace after editing.
                    int position = mPicAdapter.getAdapterItemCount() - 1;
                    goPicEdit(path, position);
                }

                @Override
                public void failed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickImageFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        }
        // Passes the current imagePathList to the picker; the result later replaces the whole list
        // instead of being appended.
        mediaSelectorUtil.pickMultiplePhoto(MAX_IMG_COUNT, imagePathList, false);
    }

    private void handleChooseImageResult(Intent data) {
        if (data == null) {
            showToast("图片资源错误，请到资源库选择");
            return;
        }
        imagePathList = MediaSelectorUtil.getResult(data);
        if (imagePathList == null || imagePathList.size() == 0) {
            showToast("图片资源错误，请到资源库选择");
            return;
        }
        // Example: three images shown and four returned gives count 1, which opens the editor for
        // index 3; adding two at once gives count 2 and opens no editor.
        int count = imagePathList.size() - mPicAdapter.getAdapterItemCount();
        mPicAdapter.clearData();
        mPicAdapter.appendData((ArrayList<MediaEntity>) imagePathList);
        setSwapTouchHelper(imagePathList);
        if (count == 1) {
            int lastIndex = mPicAdapter.getAdapterItemCount() - 1;
            goPicEdit(imagePathList.get(lastIndex).getFinalPath(), lastIndex);
        }
    }

    /**
     * Set by goPicEdit and read by onEventMainThread to choose which adapter item gets the edited
     * path.
     */
    private int editPicPosition;

    public void setEditPicPosition(int position) {
        this.editPicPosition = position;
    }

    public void setCanEditPic(boolean isCanEdit) {
        canEditPic = isCanEdit;
    }

    public void goPicEdit(String originalPath, int position) {
        if (!canEditPic) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.FILE, originalPath);
        setEditPicPosition(position);
        bundle.putString(Constants.ACTION, ACTION_EDIT_PIC);
        // Opens the PhotoEditPro module with the file path and ACTION_EDIT_PIC; the edited result
        // comes back as an event, not through onActivityResult.
        Go2Util.startDetailActivity(mContext, sign, "PhotoEditPro", null, bundle);
    }

    private void takeVideo() {
        // Video capture needs both camera and audio permission; on denial, nothing happens.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                loadVideo();
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    private void loadVideo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // If no app can handle video capture, startActivityForResult throws and the catch
            // shows the "unsupported" toast.
            startActivityForResult(intent, VIDEO_CODE);
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
        }
    }

    private void pickVideoFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        // The chosen video comes back under MediaSelectorUtil.REQUEST_PICK_VIDEO.
        mediaSelectorUtil.pickOneVideo();
    }

    private void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast("视频资源错误，请到资源库选择");
            return;
        }

        videoPathList = MediaSelectorUtil.getResult(data);
        if (ListUtils.isEmpty(videoPathList)) {
            showToast("视频资源错误，请到资源库选择");
            return;
        }
        // Only the first selected entity is used, matching the single-video pick.
        videoUrl = videoPathList.get(0).getFinalPath();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl,
                MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail is scaled to 200x200, and OPTIONS_RECYCLE_INPUT recycles the larger source
        // bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if (bitmap != null) {
            videoPicName = System.currentTimeMillis() + ".jpg";
            try {
                FileHelper.savBitmap(bitmap, videoPicName, videoPicPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            videoCoverList.add(bitmap);
        }
        mVideoAdapter.setVideoUrl(videoUrl);
        mVideoAdapter.clearData();
        mVideoAdapter.appendData(videoCoverList);

    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The action string is first mapped to an int code; only ACTION_EDIT_PIC maps to 0, and
        // every other action stays at -1 and is ignored.
        String action = eventBean.action;
        int _action = -1;
        switch (action) {
            case ACTION_EDIT_PIC:
                _action = 0;
                break;
        }
        switch (_action) {
            case 0:
                // The event object holds the edited image path, which replaces the adapter item at
                // editPicPosition.
                String imgPath = (String) eventBean.object;
                mPicAdapter.updateItem(imgPath, editPicPosition);
                break;
        }
    }

    private void setSwapTouchHelper(List<MediaEntity> imagePathList) {
        // Only the first call builds and attaches the helper; later calls just point the callback
        // at the current list, which matters after a gallery result replaces imagePathList.
        if (touchHelper == null) {
            itemTouchHelperCallback = new SwapItemTouchHelperCallback<>(imagePathList, mPicAdapter);
            touchHelper = new SwapTouchHelper<>(mPicRecyclerView, itemTouchHelperCallback);
            touchHelper.attachRecyclerView();
        }
        itemTouchHelperCallback.setDatas(imagePathList);

    }



    public void onPicClicked(MediaEntity mediaEntity, int index) {
        if (mediaEntity == null){return;}
        // The viewer gets a one-element array with position 0, so only the tapped image is shown
        // and the index argument is not used.
        String[] pics = new String[1];
        pics[0] = mediaEntity.getFinalPath();
        Bundle bundle = new Bundle();
        bundle.putSerializable("urls", pics);
        bundle.putInt("position", 0);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
    }

    /**
     * Creates the post with the text, the optional video_text and the image files. It is reached
     * directly from the publish menu or after a successful video upload.
     */
    public void upLoadData() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mContext, "请输入动态内容", 0);
            // Closing the dialog here covers the call from uploadVideo, where the dialog is
            // already showing.
            dismissDialog();
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "upload_post_in_community_post_create");
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(videoTextJson)) {
            params.put("video_text", videoTextJson);
        }
        if (!(imagePathList == null || imagePathList.size() <= 0)) {
            for (int i = 0; i < imagePathList.size(); i++) {
                MediaEntity entity = imagePathList.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.getFinalPath())) {
                    // Keys follow list indexes, so if entry 1 has no path the map holds pics[0]
                    // and pics[2].
                    params.put("pics["+ i +"]", new File(entity.getFinalPath()));
                }
            }
        }
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                // The reply counts as success only when isHogeValidData accepts it; the activity
                // then finishes, and on failure it stays open with the draft.
                if (ValidateHelper.isHogeValidData(mContext, responseInfo)) {
                    CustomToast.showToast(mContext, "发布成功", 102);
                    dismissDialog();
                    finish();
                } else {
                    CustomToast.showToast(mContext, "发布失败", 101);
                    dismissDialog();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                CustomToast.showToast(mContext, "发布失败", 101);
                dismissDialog();
            }
        }, params);
    }

    /**
     * Uploads the video file first and, on a valid reply, keeps the response in videoTextJson and
     * calls upLoadData, so the post is created only after the video has uploaded.
     */
    private void uploadVideo(String filePath) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(filePath)) {
            params.put("videofile", new File(filePath));
        }
        String uploadUrl = ConfigureUtils.getUrl(api_data, "upload_video_in_community_post_create");
        mDataRequestUtil.post(uploadUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                if (ValidateHelper.isHogeValidData(mContext, responseInfo)) {
                    videoTextJson = responseInfo;
                    upLoadData();
                } else {
                    CustomToast.showToast(mContext, "发布失败", 101);
                    dismissDialog();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                CustomToast.showToast(mContext, "发布失败", 101);
                dismissDialog();
            }
        }, params);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        switch (menuId) {
            // Cancel empties all three media lists before finishing.
            case 6: {
                clearAllList();
                finish();
            }
            break;
            case 9: {
                // Empty text is rejected before the progress dialog opens, so there is nothing to
                // close here.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入动态内容", 0);
                    break;
                }
                loadingDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false);
                // A non-empty videoUrl sends the flow through uploadVideo, which then calls
                // upLoadData; otherwise the post is sent directly.
                if (!TextUtils.isEmpty(videoUrl)) {
                    uploadVideo(videoUrl);
                } else {
                    upLoadData();
                }
            }
            break;
        }
    }

    private void clearAllList() {
        imagePathList.clear();
        videoCoverList.clear();
        videoPathList.clear();
    }

    private void dismissDialog() {
        // Handles a null or already hidden dialog, so every response path can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
