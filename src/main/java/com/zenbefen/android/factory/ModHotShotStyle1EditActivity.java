/*
 * Runs a compose screen for a short post made of text, pictures or one video, and an optional
 * location. The attachments live in the static CameraConfig.allPictures list and the
 * CameraConfig.video_url string. onResume reads them into a grid, and finish, onDestroy and doSth
 * clear them. The done menu item runs submitAction, which posts the text and location to the
 * hotShot_post_create URL. On a valid reply, doSth hands the attachments to HotShotUploadService
 * and opens a detail screen before closing. Location is fetched once on create and toggled by
 * tapping its row, and the grid's add tile opens the camera after a permission check.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.service.HotShotUploadService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModHotShotStyle1EditActivity extends BaseSimpleActivity {

    private ScrollView hotshot_edit_layout;
    private LinearLayout hotshot_edit_title_ll;
    private EditText hotshot_edit_title;
    private View hotshot_edit_divider01;
    private EditText hotshot_edit_content_tv;
    private LinearLayout hotshot_edit_pic_layout;
    private NoScrollGridView hotshot_edit_gridview;
    private LinearLayout hotshot_edit_location_layout;
    private ImageView hotshot_edit_location_img;
    private TextView hotshot_edit_location_btn;


    /**
     * True when at least one picture or a video path is present; isHasAttachment recomputes it
     * from CameraConfig, and submitAction refuses to post while it is false.
     */
    private boolean hasAttachment;

    /**
     * Upper bound on pictures; the add tile passes max_count_images minus current_count to the
     * camera, so with 4 pictures chosen the camera may add 6 more.
     */
    private int max_count_images = 10;
    /**
     * Number of pictures only, set by isHasAttachment; unlike currentCount it never includes the
     * video.
     */
    private int current_count = 0;

    /**
     * Menu id of the done text added in initMyActionBar; onMenuClick matches on it to start
     * submitting.
     */
    public final int HOTSHOT_EDIT_SEND = 9;

    /**
     * Pixel height left for content below the bars, computed at the end of onCreate and used as
     * the base for real_content_height.
     */
    private int real_height = 0;
    private int real_title_height;
    private int real_content_height;
    /**
     * Pictures plus one if a video exists; drives both the grid row count in setRealContentHeight
     * and whether getCount shows the add tile.
     */
    private int currentCount = 0;
    protected String fileDir;

    private int buttonColor;
    /**
     * Recording limit handed to the camera, read from the module attribute and defaulting to 10
     * when it is missing or not a number.
     */
    private int video_max_time;
    private GridViewAdapter gridViewAdapter;
    /**
     * Local copy of CameraConfig.video_url taken in onResume; the adapter reads it to decide
     * whether a video cell exists.
     */
    private String videoUrl;

    /**
     * Toggle state for the location row: when true, the next tap asks to remove the address
     * instead of locating again.
     */
    private boolean location_is_add = false;
    private String latitude = "";
    private String longitude = "";
    /**
     * Suppresses the progress dialog for the automatic lookup started from onCreate; it turns
     * false after the first success or failure, so later taps show the dialog.
     */
    private boolean location_isFirstIn = true;
    private Dialog locationDialog;
    private RelativeLayout hotshot_edit_main_layout;
    private RelativeLayout hotshot_edit_content_layout;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.hotshot_edit_layout);

        // Colour from the module's button attribute or its colour scheme, falling back to white;
        // it is forwarded to the upload service in requestUpdate.
        buttonColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff");

        video_max_time = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/hotShotRecordTime", ""), 10);
        initMyActionBar();
        initViews();
        // The first location lookup starts immediately, so location_is_add is still false and the
        // fetch branch runs.
        onGetLocation();
        // Makes sure the directory that will hold the video thumbnail exists before MySavePic
        // writes into it.
        fileDir = Util.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Thumbnail target path: fileDir plus a 14-digit yyyyMMddHHmmss timestamp and .jpg, fixed
        // for the life of this screen.
        filepath2 = fileDir + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";

        setListener();
        real_title_height = 0;
        // Screen height minus 45 dp, the action bar height and the status bar height, each
        // converted by dip2px; setRealContentHeight subtracts grid rows from this.
        real_height = Variable.HEIGHT - Util.dip2px(45) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls onResume directly so that attachments added while this screen was reused are read
        // back into the grid.
        onResume();
    }

    /**
     * Toggles the location row: if an address is shown it asks to clear it, otherwise it checks
     * connectivity and requests a fresh location.
     */
    private void onGetLocation() {
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, "确定要删除地址信息吗？", "提示", null, null, new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String s) {
                    // Clearing latitude and longitude keeps requestFirst from sending the
                    // baidu_latitude and baidu_longitude fields; the emptied button text also
                    // drops the address field.
                    latitude = "";
                    longitude = "";
                    ThemeUtil.setImageResource(mContext, hotshot_edit_location_img, R.drawable.hotshot_edit_location_off);
                    hotshot_edit_location_btn.setText("");
                    hotshot_edit_location_btn.setHint("显示位置");
                    location_is_add = false;
                }

                @Override
                public void onCancelListener(EditText editText) {

                }

                @Override
                public void onClickPreListener(EditText editText) {

                }
            }, true);
        } else {
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
                return;
            }
            if (!location_isFirstIn) {
                locationDialog = MMProgress.showProgress(mContext, "正在定位,请稍后...", true);
            }

            LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    location_isFirstIn = false;
                    if (null != locationDialog && locationDialog.isShowing()) {
                        locationDialog.dismiss();
                    }

                    // Coordinates are read from the shared Variable fields rather than from the
                    // BDLocation argument, and they are stored even when no province name came
                    // back.
                    longitude = Variable.LNG;
                    latitude = Variable.LAT;

                    // The row switches to the added state only when a province name exists; the
                    // address is province, city and district joined with no separator.
                    if (!TextUtils.isEmpty(Variable.LOCATION_PROVINCE_NAME)) {
                        String address = Variable.LOCATION_PROVINCE_NAME + Variable.LOCATION_CITY_NAME + Variable.LOCATION_DISTRICT_NAME;
                        hotshot_edit_location_btn.setTextColor(0xFF22B4F1);
                        hotshot_edit_location_btn.setText(address);
                        ThemeUtil.setImageResource(mContext, hotshot_edit_location_img, R.drawable.hotshot_edit_location_on);
                        location_is_add = true;
                    }
                }
                @Override
                public void onReceiveLocationFail() {
                    // Clearing the first-in flag here too means a failed automatic lookup still
                    // lets later taps show the progress dialog.
                    location_isFirstIn = false;
                    if (null != locationDialog && locationDialog.isShowing()) {
                        locationDialog.dismiss();
                    }

                    CustomToast.showToast(mContext, "获取定位失败", 101);
                }
            });

        }
    }

    private void setListener() {


        hotshot_edit_content_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 1000, so the toast appears once, as the
                // text reaches that size, and not for longer text.
                if (s.length() == 1000) {
                    CustomToast.showToast(mContext, "内容不可超过1000字", 100);
                }
            }
        });
        hotshot_edit_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetLocation();
            }
        });


    }

    /**
     * Replaces the default bar with a right-side done text under HOTSHOT_EDIT_SEND and a left-side
     * cancel text used as the back view; both take the module's nav title colour, then the global
     * one, then white.
     */
    private void initMyActionBar() {
        TextView textView = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, Util.dip2px(15), 0);
        textView.setText("完成");
        textView.setTextSize(15);
        textView.setLayoutParams(params);
        textView.setTextColor(
                ConfigureUtils.getMultiColor(
                        module_data,
                        "attrs/navBarTitleColor",
                        ConfigureUtils.getMultiValue(
                                ConfigureUtils.config_map,
                                "attrs/navBarTitleColor",
                                "#ffffff")));

        actionBar.addMenu(HOTSHOT_EDIT_SEND, textView, false);

        TextView tv = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams newparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        newparams.setMargins(Util.dip2px(15), 0, 0, 0);
        tv.setText("取消");
        tv.setTextSize(15);
        tv.setLayoutParams(newparams);
        tv.setTextColor(ConfigureUtils.getMultiColor(
                module_data,
                "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(
                        ConfigureUtils.config_map,
                        "attrs/navBarTitleColor",
                        "#ffffff")));

        actionBar.removeAllLeftView();
        actionBar.setBackView(tv);

        actionBar.setTitle("随手拍");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Util.hideSoftInput(getCurrentFocus());
    }

    @Override
    public void onMenuClick(int id, View view) {
        // The keyboard is hidden before any menu action, so it does not stay open over the next
        // screen or the submit toast.
        Util.hideSoftInput(getCurrentFocus());
        switch (id) {
            case HOTSHOT_EDIT_SEND:
                submitAction();
                break;
            // Id -2 goes to goBackFI_SR instead of the base handling.
            case -2:
                goBackFI_SR();
                break;
            default:
                super.onMenuClick(id, view);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no pictures and no video, only the soft input mode is set and the keyboard toggled;
        // otherwise the grid, counts and content height are rebuilt from CameraConfig.
        if (CameraConfig.allPictures.size() <= 0 && TextUtils.isEmpty(CameraConfig.video_url)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            hasAttachment = true;
            videoUrl = CameraConfig.video_url;
            if (!TextUtils.isEmpty(CameraConfig.video_url)) {
                // The 200 by 200 thumbnail of the video is saved in the background; its path later
                // becomes video_file for the upload service.
                getVideoThumbnail(videoUrl, 200, 200);
            }
            isHasAttachment();
            // Example: three pictures and a video give currentCount 4, which places the grid in
            // its two-row band.
            currentCount = (TextUtils.isEmpty(CameraConfig.video_url) ? 0 : 1) + CameraConfig.allPictures.size();
            setRealContentHeight();
            gridViewAdapter.update();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared CameraConfig containers so a later compose screen starts empty even if
        // finish was not called.
        CameraConfig.cleanContainer();
    }


    /**
     * Sets the editor's minimum height to real_height minus the grid's rows, each row being 0.222
     * of screen width plus 8 dp. Counts 0 to 3 use one row, 4 to 7 use two, and above 7 use three.
     * For example, a 1080 px width at 3x density gives a 263 px row, so 5 attachments subtract 526
     * px.
     */
    private void setRealContentHeight() {
        if (currentCount >= 0) {
            if (currentCount > 7) {
                real_content_height = real_height - (int) (Variable.WIDTH * 0.222 + Util.dip2px(8)) * 3;
            } else if (currentCount > 3) {
                real_content_height = real_height - (int) (Variable.WIDTH * 0.222 + Util.dip2px(8)) * 2;
            } else {
                real_content_height = real_height - (int) (Variable.WIDTH * 0.222 + Util.dip2px(8));
            }
        }
        hotshot_edit_content_tv.setMinHeight(real_content_height);
    }


    private void isHasAttachment() {
        // Picture count is refreshed only when something is attached, so current_count keeps its
        // last value once everything is removed.
        if (CameraConfig.allPictures.size() <= 0 && TextUtils.isEmpty(CameraConfig.video_url)) {
            hasAttachment = false;
        } else {
            current_count = CameraConfig.allPictures.size();
            hasAttachment = true;
        }
    }

    @Override
    public void finish() {
        // The shared video path and picture list are reset after finishing, so the next compose
        // screen does not inherit this screen's attachments.
        super.finish();
        CameraConfig.video_url = "";
        CameraConfig.allPictures.clear();
    }

    private boolean isUploading;

    /**
     * Entry point of the done button. isUploading blocks repeated taps until requestFirst reports
     * a failure; on success the screen finishes instead of resetting the flag.
     */
    private void submitAction() {
        if (isUploading) {
            CustomToast.showToast(mContext, "上传中，请稍后", 0);
            return;
        }
        isHasAttachment();
        if (!hasAttachment) {
            CustomToast.showToast(mContext, "请选择附件", 0);
            return;
        }
        isUploading = true;
        requestFirst();
    }

    private void initViews() {
        hotshot_edit_main_layout = (RelativeLayout) findViewById(R.id.hotshot_edit_main_layout);
        hotshot_edit_content_layout = (RelativeLayout) findViewById(R.id.hotshot_edit_content_layout);
        hotshot_edit_layout = (ScrollView) findViewById(R.id.hotshot_edit_layout);
        hotshot_edit_title_ll = (LinearLayout) findViewById(R.id.hotshot_edit_title_ll);
        hotshot_edit_title = (EditText) findViewById(R.id.hotshot_edit_title);
        hotshot_edit_divider01 = findViewById(R.id.hotshot_edit_divider01);
        hotshot_edit_content_tv = (EditText) findViewById(R.id.hotshot_edit_content_tv);
        hotshot_edit_pic_layout = (LinearLayout) findViewById(R.id.hotshot_edit_pic_layout);
        hotshot_edit_gridview = (NoScrollGridView) findViewById(R.id.hotshot_edit_gridview);
        hotshot_edit_location_layout = (LinearLayout) findViewById(R.id.hotshot_edit_location_layout);
        hotshot_edit_location_img = (ImageView) findViewById(R.id.hotshot_edit_location_img);
        hotshot_edit_location_btn = (TextView) findViewById(R.id.hotshot_edit_location_btn);

        hotshot_edit_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Util.setVisibility(hotshot_edit_pic_layout, View.VISIBLE);
        gridViewAdapter = new GridViewAdapter(this);
        hotshot_edit_gridview.setAdapter(gridViewAdapter);


    }

    String url;

    /**
     * Posts the text and location to the create endpoint with complete_status chosen from
     * hasAttachment, and adds only the non-empty fields to the body.
     */
    private void requestFirst() {

        String param = "";
        if (hasAttachment) {
            hasAttachment = true;
            // complete_status 0 is used when attachments follow through HotShotUploadService; 1 is
            // used for a post without them.
            param = "&complete_status=0";
        } else {
            hasAttachment = false;
            param = "&complete_status=1";
        }

        url = ConfigureUtils.getUrl(api_data, "hotShot_post_create") + param + "&identification=suishoupai";

        final HashMap<String, Object> params = new HashMap<>();
        // The address is taken from the location button's text, which is empty unless a lookup
        // filled it or the user kept it.
        if (!TextUtils.isEmpty(hotshot_edit_location_btn.getText().toString())) {
            params.put("address", hotshot_edit_location_btn.getText().toString());
        }

        if (!TextUtils.isEmpty(latitude)) {
            params.put("baidu_latitude", latitude);
        }

        if (!TextUtils.isEmpty(longitude)) {
            params.put("baidu_longitude", longitude);
        }

        if (!TextUtils.isEmpty(hotshot_edit_content_tv.getText().toString())) {
            params.put("content", hotshot_edit_content_tv.getText().toString());
        }

        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An invalid reply ends here with the flag reset; ValidateHelper decides validity,
                // so no toast is shown from this method.
                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    isUploading = false;
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // order_id becomes the post id passed to the upload service and the detail
                    // screen.
                    id_2 = JsonUtil.parseJsonBykey(obj, "order_id");
                    my_user_name = JsonUtil.parseJsonBykey(obj, "user_name");
                    my_create_time = JsonUtil.parseJsonBykey(obj, "create_time");
                    post_content = JsonUtil.parseJsonBykey(obj, "content");
                    status = JsonUtil.parseJsonBykey(obj, "status");
                    JSONObject user_info = obj.getJSONObject("user_info");
                    // A missing avatar only logs and clears isUploading; doSth still runs with
                    // my_user_head left null.
                    try {
                        JSONObject user_head_Json = user_info.getJSONObject("avatar");
                        if (user_head_Json != null) {
                            my_user_head = JsonUtil.parseJsonBykey(user_head_Json, "host") + JsonUtil.parseJsonBykey(user_head_Json, "dir") + JsonUtil.parseJsonBykey(user_head_Json, "filepath") + JsonUtil.parseJsonBykey(user_head_Json, "filename");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUploading = false;
                    }
                    doSth();

                } catch (JSONException e) {
                    e.printStackTrace();
                    isUploading = false;
                    CustomToast.showToast(getApplicationContext(), "提交失败", 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMsg) {
                ValidateHelper.showFailureError(mActivity, errorMsg);
                isUploading = false;
            }
        }, params);

    }

    /**
     * Continues after a successful create. With attachments, it starts the upload and opens the
     * local detail screen with the reply fields. Without them, it shows a status-based toast and
     * opens the detail screen. Both paths finish this screen.
     */
    protected void doSth() {
        if (hasAttachment) {
            // Starts the upload service before clearCurrentPics runs, because requestUpdate reads
            // CameraConfig.allPictures and copies it into its intent.
            requestUpdate();
            Bundle bundle = new Bundle();
            bundle.putString("id", id_2);
            bundle.putString("user_head", my_user_head);
            bundle.putString("user_name", my_user_name);
            bundle.putString("create_time", my_create_time);
            bundle.putString("post_content", post_content);
            bundle.putString("status", status);
            if (!TextUtils.isEmpty(videoUrl)) {
                bundle.putString("videoUrl", videoUrl);
                // Both keys carry the same local video path here, while the service gets the saved
                // thumbnail path under video_file.
                bundle.putString("video_file", videoUrl);
            }
            bundle.putString("address", hotshot_edit_location_btn.getText().toString());
            if (CameraConfig.allPictures.size() > 0) {
                bundle.putStringArrayList("picUrlList", (ArrayList<String>) CameraConfig.allPictures);
            }
            Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotDetailLocal", null), "", "", bundle);
            clearCurrentPics();
        } else {
            Bundle bundle = new Bundle();
            String tip = "";
            // A status of "0" gets the message that the post awaits review; any other value gets
            // the plain success message.
            if (TextUtils.equals("0", status)) {
                tip = "提交成功，请等待审核";
            } else {
                tip = "提交成功";
            }
            CustomToast.showToast(mContext, tip, 102);
            bundle.putString("status", status);
            bundle.putString("id", id_2);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotShotStyle1Detail1", null), "", "", bundle);
        }
        finish();
    }

    private void clearCurrentPics() {
        CameraConfig.allPictures.clear();
        CameraConfig.video_url = "";
    }

    private String id_2;
    private String my_user_head;
    private String my_user_name;
    private String my_create_time;
    private String post_content;
    private String status;

    /**
     * Hands the created id, the hotShot_post_update URL, the video path, the thumbnail path, the
     * picture paths and the button colour to HotShotUploadService, which performs the actual file
     * uploads.
     */
    private void requestUpdate() {
        Intent i = new Intent(this, HotShotUploadService.class);
        i.putExtra("id", id_2);
        i.putExtra("uploadUrl", ConfigureUtils.getUrl(api_data, "hotShot_post_update"));
        i.putExtra("videoUrl", videoUrl);
        // Holds the saved thumbnail path once MySavePic has finished, or an empty string before
        // that.
        i.putExtra("video_file", video_file);
        if (CameraConfig.allPictures.size() > 0) {
            // The picture list is copied, so the intent keeps the paths after doSth clears the
            // shared list.
            ArrayList<String> picUrlList = new ArrayList<>(CameraConfig.allPictures);
            i.putStringArrayListExtra("picUrlList", picUrlList);
        }
        i.putExtra("buttonColor", buttonColor);
        startService(i);
    }

    private String filepath2;
    private String video_file = "";

    private void getVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        // Center-crops the MINI_KIND frame to the requested size and recycles the larger bitmap;
        // the null check skips saving when no frame could be produced.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if (bitmap != null) {
            MySavePic p = new MySavePic();
            p.execute(bitmap);
        }

    }

    /**
     * Writes the thumbnail bitmap as a JPEG at quality 100 to filepath2 off the main thread,
     * replacing any earlier file.
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        Bitmap bitmap = null;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            File file = new File(filepath2);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return "Handler Success";
            } catch (Exception e) {
                e.printStackTrace();
                return "Handler Fail";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // video_file is set to the path whatever result string doInBackground returned.
            video_file = filepath2;
        }

    }

    /**
     * Backs the picture grid from the shared CameraConfig list and videoUrl. Cells are laid out as
     * pictures first, then the video at index allPictures.size(), then one add tile.
     */
    private class GridViewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The add tile is left out once currentCount reaches 11. For example, 3 pictures and a
            // video with currentCount 4 give 3 + 1 + 1 = 5 cells.
            if (currentCount >= 11) {
                return CameraConfig.allPictures.size() + (TextUtils.isEmpty(videoUrl) ? 0 : 1);
            } else {
                return CameraConfig.allPictures.size() + (TextUtils.isEmpty(videoUrl) ? 0 : 1) + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hotshot_edit_pic_item, parent, false);
                holder = new ViewHolder();
                holder.grid_item_image = (ImageView) convertView.findViewById(R.id.grid_item_image);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.grid_item_image.getLayoutParams();
                // Each thumbnail is a square 0.222 of screen width wide, the same figure
                // setRealContentHeight uses for a row.
                params.height = (int) (Variable.WIDTH * 0.222);
                params.width = (int) (Variable.WIDTH * 0.222);
                holder.grid_item_image.setLayoutParams(params);
                holder.grid_item_isselected = (ImageView) convertView.findViewById(R.id.grid_item_isselected);
                holder.grid_item_video_icon = (ImageView) convertView.findViewById(R.id.grid_item_video_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            boolean hasVideo = TextUtils.isEmpty(videoUrl) ? false : true;
            // Picture cells show a delete badge; tapping the image opens the viewer at this
            // position, and tapping the badge removes that path.
            if (position < CameraConfig.allPictures.size() && position >= 0) {
                holder.grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                Util.setVisibility(holder.grid_item_isselected, View.VISIBLE);
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                ImageLoaderUtil.loadingImg(context, new File(CameraConfig.allPictures.get(position)), holder.grid_item_image, ImageLoaderUtil.loading_50);
                holder.grid_item_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putStringArrayList("pics_list", (ArrayList<String>) CameraConfig.allPictures);
                        b.putInt("position", position);
                        b.putBoolean("clearContainer", true);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotImageViewer", null), "", "", b);
                    }
                });
                holder.grid_item_isselected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes by the captured position, then recomputes the attachment flag,
                        // count and editor height and redraws the grid.
                        CameraConfig.allPictures.remove(position);
                        isHasAttachment();
                        currentCount--;
                        setRealContentHeight();
                        gridViewAdapter.update();
                    }
                });
            } else if (position == CameraConfig.allPictures.size() && hasVideo) {
                holder.grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                Util.setVisibility(holder.grid_item_video_icon, View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, new File(videoUrl), holder.grid_item_image, ImageLoaderUtil.loading_50);
                holder.grid_item_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteVideo();
                    }
                });
            } else if (position < getCount()) {
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                ThemeUtil.setImageResource(context, holder.grid_item_image, R.drawable.hotshot_edit_pic_add);
                holder.grid_item_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestPermission(
                                18,
                                PermissionUtil.getCameraAudioPermission(),
                                new PermissionUtil.IPermissionCallBack() {

                                    @Override
                                    public void permissionsDenied() {
                                        //权限申请不通过
                                    }

                                    @Override
                                    public void permissionsGranted() {
                                        //权限申请通过
                                        int count = max_count_images - current_count;

                                        // count is the number of pictures still allowed,
                                        // max_count_images minus current_count; video_max_time
                                        // limits the recording length.
                                        Go2Util.goCamera(mContext, sign, count, video_max_time, 60, true, true, false, 0, true, "ModHotShotStyle1Edit", false, true);
                                    }

                                });

                    }
                });
            } else {
                Util.setVisibility(holder.grid_item_image, View.GONE);
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the image, delete-badge and video-icon views of a recycled cell, so getView finds
         * them without a new lookup.
         */
        public class ViewHolder {
            ImageView grid_item_image, grid_item_isselected, grid_item_video_icon;

        }

        private void deleteVideo() {
            MMAlert.showAlert(mContext, null, "删除附件?", "提示", null, null, new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String s) {
                    // Both the local copy and the shared CameraConfig path are cleared, so
                    // onResume does not restore the video.
                    videoUrl = "";
                    CameraConfig.video_url = "";
                    isHasAttachment();
                    gridViewAdapter.update();
                    // currentCount is decremented after the grid redraws, so getCount uses the old
                    // value for the add tile in that redraw.
                    currentCount--;
                }

                @Override
                public void onCancelListener(EditText editText) {

                }

                @Override
                public void onClickPreListener(EditText editText) {

                }
            }, true);
        }
    }


}
