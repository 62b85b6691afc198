/*
 * Runs a form screen for scheduling a live broadcast: the user types a title and an optional
 * description, picks a category on a separate screen, picks a start time in a date dialog, and
 * adds a cover and an optional notice image from the camera or gallery. Each chosen image is
 * shrunk and saved to a new PNG file, and the save callback stores that file's path in a field.
 * release() checks the inputs and posts them, with the image files as File values, to the endpoint
 * configured under "createActivity". The chosen category returns as a "createLiveTypeOk" event, so
 * the activity registers on the event bus in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建直播
 */
public class ModAnchorShowStyle1CreateActivity extends BaseSimpleActivity {

    /**
     * Ids handed to the action bar, so that onMenuClick can tell the left cancel text from the
     * right release text.
     */
    public final static int MENU_LEFT = 17;
    public final static int MENU_RIGHT = 18;

    private EditText anchorshow1_create_live_detail_title;
    private EditText anchorshow1_create_live_detail_desc;
    private ImageView anchorshow1_create_live_detail_cover;
    private View anchorshow1_create_live_detail_cover_shake;
    private LinearLayout anchorshow1_create_live_detail_cover_change;
    private LinearLayout anchorshow1_create_live_detail_type_view;
    private TextView anchorshow1_create_live_detail_type;
    private LinearLayout anchorshow1_create_live_detail_time_view;
    private TextView anchorshow1_create_live_detail_time;
    private ImageView anchorshow1_create_live_detail_notice_cover;

    /**
     * Created once in initTimePick; each tap on the time row installs a new sure-listener before
     * showing it.
     */
    private DatePickDialog datePickDialog;
    /**
     * Milliseconds of the last picked date; release() sends the formatted text of the time view,
     * not this number.
     */
    private long startTime;

    /**
     * Progress dialog shown while the create request runs; both the success and the error listener
     * dismiss it.
     */
    private Dialog loadingDialog;

    private static final int COVER_IMG_SIZE = 400;//封面图片压缩尺寸
    /**
     * These bounds go to getSmallBitmap as the target width and height: the cover uses a 400x400
     * box and the notice image a 480x800 portrait box.
     */
    private static final int NOTICE_IMG_WIDTH = 480; //公告图片压缩尺寸
    private static final int NOTICE_IMG_HEIGHT = 800;


    /**
     * Set just before showImgChoice(), because the later activity result does not say which slot
     * it is for; the value 0 matches neither case, so results that arrive before any slot is
     * chosen are dropped.
     */
    private int coverChoose = 0; //1-封面 2-公告图
    /**
     * Path of the compressed cover file, written only by the save callback in pictureCompress;
     * release() refuses to post while it is empty.
     */
    private String coverPath;
    /**
     * Optional; release() adds it to the request only when it is non-empty.
     */
    private String noticeCoverPath;
    /**
     * Reset to false when a compression starts and set to true when the save succeeds or fails.
     */
    private boolean isCompressComplete = false;

    /**
     * Its camera and gallery calls return through onActivityResult with REQUEST_TAKE_PHOTO or
     * REQUEST_PICK_PHOTO.
     */
    private MediaSelectorUtil mImagePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is removed, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_create_live_layout, true);

        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();

        // initViews must run before initListener, since the listeners attach to the views it looks
        // up; initTimePick builds the dialog that the time row's listener uses later.
        initViews();
        initListener();
        initTimePick();

        // Registration lets onEventMainThread receive the category chosen on the type screen.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // Default left views are cleared so the cancel text is the only left item; both texts take
        // their colors from module_data, with white as the fallback.
        actionBar.removeAllLeftView();
        TextView leftText = Util.getNewTextView(mContext);
        leftText.setGravity(Gravity.CENTER);
        leftText.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        leftText.setTextSize(15);
        leftText.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_cancel));
        leftText.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addLeftView(MENU_LEFT, leftText, false);
        actionBar.setTitle(ResourceUtils.getString(R.string.anchorshow1_create_live_title));

        TextView rightText = Util.getNewTextView(mContext);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        rightText.setTextSize(15);
        rightText.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_release));
        rightText.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        actionBar.addMenu(MENU_RIGHT, rightText, false);


    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        // MENU_LEFT closes the screen without posting; MENU_RIGHT runs release(); other ids get
        // only the base class handling above.
        switch (menuId) {
            case MENU_LEFT:
                goBack();
                break;
            case MENU_RIGHT:
                release();
                break;
        }

    }

    private void initViews() {
        anchorshow1_create_live_detail_title = (EditText) findViewById(R.id.anchorshow1_create_live_detail_title);
        anchorshow1_create_live_detail_desc = (EditText) findViewById(R.id.anchorshow1_create_live_detail_desc);
        anchorshow1_create_live_detail_cover = (ImageView) findViewById(R.id.anchorshow1_create_live_detail_cover);
        anchorshow1_create_live_detail_cover_shake = findViewById(R.id.anchorshow1_create_live_detail_cover_shake);
        anchorshow1_create_live_detail_cover_change = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_cover_change);
        anchorshow1_create_live_detail_type_view = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_type_view);
        anchorshow1_create_live_detail_type = (TextView) findViewById(R.id.anchorshow1_create_live_detail_type);
        anchorshow1_create_live_detail_time_view = (LinearLayout) findViewById(R.id.anchorshow1_create_live_detail_time_view);
        anchorshow1_create_live_detail_time = (TextView) findViewById(R.id.anchorshow1_create_live_detail_time);
        anchorshow1_create_live_detail_notice_cover = (ImageView) findViewById(R.id.anchorshow1_create_live_detail_notice_cover);

        // The "-1" tag also travels to the type picker as the current "id", so that screen starts
        // with no type marked; release() treats this sentinel like an empty tag until a type is
        // chosen.
        anchorshow1_create_live_detail_type.setTag("-1");//初始化标签id
    }

    private void initListener() {

        // Opens the type screen and passes the current tag as "id"; the choice comes back through
        // onEventMainThread, not as an activity result.
        anchorshow1_create_live_detail_type_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", (String) anchorshow1_create_live_detail_type.getTag());

                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Type", null, bundle);
            }
        });

        anchorshow1_create_live_detail_time_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The callback stores the epoch milliseconds and shows the date as "yyyy-MM-dd
                // HH:mm", and that text is exactly what release() sends as start_time.
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        startTime = date.getTime();
                        anchorshow1_create_live_detail_time.setText(DataConvertUtil.timestampToString(date.getTime(), "yyyy-MM-dd HH:mm"));
                    }
                });
                datePickDialog.show();
            }
        });

        anchorshow1_create_live_detail_cover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Camera permission is requested before the chooser opens; on denial nothing
                // happens and coverChoose keeps its previous value.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        coverChoose = 1;
                        showImgChoice();
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });

        anchorshow1_create_live_detail_notice_cover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Same flow as the cover, but it marks slot 2, so the result fills the notice
                // image.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        coverChoose = 2;
                        showImgChoice();
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });
    }

    private void initTimePick() {
        datePickDialog = new DatePickDialog(mContext);
        datePickDialog.setYearLimt(10);//一共十年

        datePickDialog.setTitle(mContext.getResources().getString(R.string.anchorshow1_create_time));
        // Year, month, day, hour and minute wheels, matching the minute-level format written to
        // the time view.
        datePickDialog.setType(DateType.TYPE_YMDHM);
        datePickDialog.setOnChangeLisener(null);

    }

    //弹出图片选择视图
    private void showImgChoice() {
        // Option 0 is the camera and option 1 the gallery; the order of this array must match the
        // cases in the switch below.
        MMAlert.showAlert(mContext,
                ResourceUtils.getString(R.string.anchorshow1_cover_title),
                new String[]{ResourceUtils.getString(R.string.anchorshow1_cover_from_camera),
                        ResourceUtils.getString(R.string.anchorshow1_cover_from_photo)
                }, null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0: //拍照
                                mImagePicker.takePhotoWithSyetemCamera(mContext);
                                break;
                            case 1: //照片
                                mImagePicker.pickOnePhtot();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so any earlier image and stored path stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍摄的
                case MediaSelectorUtil.REQUEST_TAKE_PHOTO:
                    addAameraPhoto();
                    break;
                //选择的
                case MediaSelectorUtil.REQUEST_PICK_PHOTO:
                    addPhonePhoto(data);
                    break;

            }
        }
    }

    private void addAameraPhoto() {

        Uri mTempFileUri = mImagePicker.handleTakeResult();

        // A missing Uri or an empty path shows the reminder toast, and neither slot is touched.
        if (mTempFileUri == null || Util.isEmpty(mTempFileUri.getPath())) {
            showToast(ResourceUtils.getString(R.string.anchorshow1_photo_remind));
            return;
        }

        // For either slot the image view shows the original file at once, while the matching path
        // field is filled only later, when the compressed copy has been saved.
        switch (coverChoose) {
            case 1://封面
                String cropPath = mTempFileUri.getPath();
                if (!TextUtils.isEmpty(cropPath)) {
                    pictureCompress(cropPath, true, COVER_IMG_SIZE, COVER_IMG_SIZE);
                    ImageLoaderUtil.loadingImg(mContext, cropPath, anchorshow1_create_live_detail_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                    // Once a cover exists, the overlay and the change hint become visible over it.
                    Util.setVisibility(anchorshow1_create_live_detail_cover_shake, View.VISIBLE);
                    Util.setVisibility(anchorshow1_create_live_detail_cover_change, View.VISIBLE);
                } else {
                    showToast("图片获取失败");

                }
                break;
            case 2://公告图

                String cropPath2 = mTempFileUri.getPath();

                // Unlike the cover case, an empty path here fails silently, with no toast.
                if (!TextUtils.isEmpty(cropPath2)) {
                    pictureCompress(cropPath2, false, NOTICE_IMG_WIDTH, NOTICE_IMG_HEIGHT);
                    ImageLoaderUtil.loadingImg(mContext, cropPath2, anchorshow1_create_live_detail_notice_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                }
                break;


        }

    }


    private void addPhonePhoto(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.anchorshow1_photo_remind));
            return;
        }
        // Only the first selected entry is used in either slot.
        List<MediaEntity> mSelectPhotos = handlePickResult(data);

        // handlePickResult already returns null for an empty list; the size check also covers a
        // non-null empty result.
        if (mSelectPhotos == null || mSelectPhotos.size() <= 0) {
            showToast(ResourceUtils.getString(R.string.anchorshow1_photo_remind));
            return;
        }


        switch (coverChoose) {
            case 1://封面

                String coverPath = mSelectPhotos.get(0).getLocalPath();
                if (!TextUtils.isEmpty(coverPath)) {
                    pictureCompress(coverPath, true, COVER_IMG_SIZE, COVER_IMG_SIZE);
                    ImageLoaderUtil.loadingImg(mContext, coverPath, anchorshow1_create_live_detail_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);
                    Util.setVisibility(anchorshow1_create_live_detail_cover_shake, View.VISIBLE);
                    Util.setVisibility(anchorshow1_create_live_detail_cover_change, View.VISIBLE);
                }
                break;
            case 2://公告图
                String noticePath = mSelectPhotos.get(0).getLocalPath();
                if (!TextUtils.isEmpty(noticePath)) {
                    pictureCompress(noticePath, false, NOTICE_IMG_WIDTH, NOTICE_IMG_HEIGHT);
                    ImageLoaderUtil.loadingImg(mContext, noticePath, anchorshow1_create_live_detail_notice_cover, R.drawable.anchorshow1_create_live_detail_cover_bg);

                }
                break;


        }

    }

    private void pictureCompress(final String cropPath, final boolean isCover, int width, int height) {

        isCompressComplete = false;

        // Decodes the file scaled to fit the given bounds, so a 480x800 request gives a smaller
        // bitmap than the source photo.
        Bitmap rawImg = BitmapCompressUtil.getSmallBitmap(cropPath, width, height);


        // Each save writes a new file named from the current time in milliseconds in the picture
        // save folder, so an earlier compressed file is never overwritten.
        BitmapCompressUtil.saveBitmapToSD(Util.getPicSavePath() + System.currentTimeMillis() + ".png", rawImg, new BitmapCompressUtil.ISaveImageListener() {
            @Override
            public void success(final String path) {
                isCompressComplete = true;

                // isCover was captured as final when the call was made, so the saved path goes to
                // the slot that started this compression.
                if (isCover) {
                    coverPath = path;
                } else {

                    noticeCoverPath = path;
                }


            }

            @Override
            public void failed() {
                // On failure the path field keeps the value it had before.
                isCompressComplete = true;

            }
        });
    }


    /**
     * Unchecked cast of the selector result; a null intent or an empty list gives null, so callers
     * need only a null check.
     */
    private ArrayList<MediaEntity> handlePickResult(Intent data) {
        if (data == null) return null;

        ArrayList<MediaEntity> mSelectPhotos = (ArrayList<MediaEntity>) MediaSelectorUtil.getResult(data);
        if (mSelectPhotos == null || mSelectPhotos.size() == 0) {
            return null;
        } else {
            return mSelectPhotos;
        }

    }

    /**
     * 发布直播
     */
    private void release() {

        // Both keyboards are hidden before any toast or dialog appears.
        Util.hideSoftInput(anchorshow1_create_live_detail_title);
        Util.hideSoftInput(anchorshow1_create_live_detail_desc);

        // Connectivity is checked before the inputs are validated.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        String title = anchorshow1_create_live_detail_title.getText().toString().trim();
        String desc = anchorshow1_create_live_detail_desc.getText().toString().trim();
        String time = anchorshow1_create_live_detail_time.getText().toString().trim();
        String sortId = (String) anchorshow1_create_live_detail_type.getTag();

        // Checks run in the order title, time, type, cover; the first one that fails shows its
        // toast and returns, so only one message appears, and an empty description is allowed.
        if (Util.isEmpty(title)) {
            showToast(getResources().getString(R.string.anchorshow1_create_live_title_remind));
            return;
        }

        if (Util.isEmpty(time)) {
            showToast(getResources().getString(R.string.anchorshow1_create_live_time_remind));
            return;
        }

        // The "-1" sentinel from initViews counts as no type chosen.
        if (Util.isEmpty(sortId) || "-1".equals(sortId)) {
            showToast(getResources().getString(R.string.anchorshow1_create_live_type_remind));
            return;
        }

        if (Util.isEmpty(coverPath)) {
            showToast(getResources().getString(R.string.anchorshow1_create_live_cover_remind));
            return;
        }
        //标题
        params.put("title", title);
        //直播简介 （选填）
        params.put("brief", desc);
        //时间
        params.put("start_time", time);
        //类型
        params.put("sort_id", sortId);

        //封面
        params.put("indexpic", new File(coverPath));
        //直播流格式
        params.put("stream_type", "aliyun");

        //公告图
        if (!Util.isEmpty(noticeCoverPath))
            params.put("live_notice", new File(noticeCoverPath));

        // The URL comes from api_data under the key "createActivity"; the dialog is shown just
        // before the request goes out.
        String url = ConfigureUtils.getUrl(api_data, "createActivity");
        loadingDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.anchorshow1_create_live_loading_tv), false);

        // The params map, holding strings and File values, goes as the last argument; one of the
        // two listeners below handles the outcome.
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                // The dialog is dismissed before parsing, so a parse exception below cannot leave
                // it on screen.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    // The token check runs first; an invalid token shows its message and closes
                    // the screen without reading ErrorCode.
                    if (!ValidateHelper.tokenValidate(response)) {
                        CustomToast.showToast(mContext, getString(R.string.anchor_token_invalid), 100);
                        goBack();
                        return;
                    }

                    JSONObject object = new JSONObject(response);
                    // Only the string "0" in ErrorCode counts as success; otherwise ErrorText is
                    // shown, or the generic failure text when ErrorText is empty.
                    if (TextUtils.equals(JsonUtil.parseJsonBykey(object, "ErrorCode"), "0")) {
                        showToast(ResourceUtils.getString(R.string.anchorshow1_create_live_loading_success));
                        goBack();
                    } else {
                        String error = JsonUtil.parseJsonBykey(object, "ErrorText");
                        if (!Util.isEmpty(error)) {
                            showToast(error);
                        } else {
                            showToast(ResourceUtils.getString(R.string.anchorshow1_create_live_loading_failure));
                        }

                    }

                } catch (Exception e) {
                    // Parse errors are only printed; the user gets no toast and stays on the form.
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed request while still connected is reported as a server or connection
                // error; otherwise as no connection.
                if (Util.isConnected()) {
                    showToast(ResourceUtils.getString(R.string.error_connection));
                } else {
                    showToast(ResourceUtils.getString(R.string.no_connection));
                }
            }
        }, params);
    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);

        // Events with other actions get only the base class handling above.
        if (eventBean != null && eventBean.action.equals("createLiveTypeOk")) {
            AnchorShowBean anchorShowBean = (AnchorShowBean) eventBean.object;

            if (anchorShowBean == null) {
                return;
            }


            // The chosen id replaces the "-1" sentinel, so release() accepts it, and the next
            // visit to the type screen opens with this id.
            anchorshow1_create_live_detail_type.setTag(anchorShowBean.getId());

            Util.setTextView(anchorshow1_create_live_detail_type, anchorShowBean.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate, so no events reach the destroyed activity.
        EventUtil.getInstance().unregister(this);
    }
}
