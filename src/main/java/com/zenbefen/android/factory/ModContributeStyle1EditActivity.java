/*
 * Drives a compose-and-submit screen for user contributions. A contribution holds text, up to nine
 * photos in the static Bimp.drr list, one video or one audio clip, an optional location and a
 * category picked from tags loaded from the server. onCreate reads module configuration, binds
 * views and listeners, starts a location lookup, may fetch and show a protocol dialog, and loads
 * the category tags that build the popup. Submitting runs onSubmitAction's checks, an optional
 * phone prompt, then hasVerifyCode, which either shows a captcha dialog or calls upLoadData
 * directly. Upload progress and results come back as Message codes to the handler field, which
 * clears isUploading and, on success, finishes the screen.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.dialog.HGDialog;
import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AudioRecordView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ContributePopupWindow;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投稿发布页
 */
public class ModContributeStyle1EditActivity extends BaseSimpleActivity {

    private static final String TAG = "ModContributeStyle1EditActivity";
    private GridViewAdapter gridViewAdapter;
    private int screenHeight = 0;
    /**
     * One third of the screen height, set in initViews.
     */
    private int keyHeight = 0;
    /**
     * Thumbnails for the single video or audio attachment. GridViewAdapter shows its first entry
     * right after the photos, and its size is added to countnum.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();
    /**
     * Kind of attachment in videoList: -1 none, 0 video (the grid draws a play overlay), 1 audio.
     * It is reset to -1 when the attachment tile is deleted.
     */
    private int currentVideoType = -1;
    private String admissionProtocolTitle;//用户协议框标题
    private boolean showReportingProtocol;
    /**
     * True once the shared-preference flag showContributeProtocolTip converts to true;
     * getProtocolContent then skips the protocol request entirely.
     */
    private boolean isNoFirst;

    protected File dir;
    protected String fileDir;
    /**
     * Whether a resolved address is attached. It makes onGetLocation offer removal instead of a
     * new lookup, and makes upLoadData send the addr field.
     */
    protected boolean location_is_add = false;
    /**
     * Sent as baidu_latitude and baidu_longitude. Both are cleared to empty strings when the user
     * removes the location, and set to 0.0 when a lookup succeeds without global coordinates.
     */
    protected String latitude = "";// 纬度
    protected String longitude = "";// 经度
    private String videoUrl = "";// 因为一次只能选择一个视频所以定义String
    private String audioUrl = "";// 录音地址
    /**
     * Currently selected category. tip reads its size limit and message from it, and
     * updateViewByTag reads its title and hint.
     */
    private ContributeTagBean tagBean;
    /**
     * Number typed into the phone prompt; it is sent as tel, or as an empty string when never set.
     */
    private String tel;//用户手机号
    /**
     * Set when a submission starts. Every picker, delete and submit path checks it. Handler cases
     * 0, 1 and 3, or cancelling the captcha dialog, clear it again.
     */
    protected boolean isUploading = false;
    /**
     * Last upload progress from handler case 2, zeroed when an upload starts or ends.
     */
    private int currentCount = 0;// 当前数量
    /**
     * Index of the selected tag in tagList, kept in step with SelectAdapter's selectedItem.
     */
    private int city_cur_position = -1;
    /**
     * Side of each square grid tile in pixels: a quarter of the screen width after 40dp is taken
     * off.
     */
    private int picWidth;
    /**
     * Whether the category popup is open. It is toggled by the title bar and reset by touching the
     * popup or picking a tag.
     */
    private boolean isSelect = false;
    /**
     * Minimum height given to the text box: real_height less the rows of tiles, as computed by
     * setRealContentHeight.
     */
    private int real_content_height;
    /**
     * Height left for content after initViews subtracts 200dp, the action bar and the status bar
     * from the screen height.
     */
    private int real_height= 0;
    private String contributeEditNavbarTitle;

    private String admissionProtocolContent;
    /**
     * Comes from attrs/isShowLocation, default off; decides whether the location chip is visible.
     */
    private boolean showDeviceAddr =false;

    //面板控件
    private NoScrollGridView noScrollgridview;
    private EditText contribute_edit_content;
    ScrollView post_edit_layout;
    private LinearLayout contribute_edit_operater_layout, contribute_detail_location_layout;
    private RelativeLayout post_edit_function_footer_layout, contribute_send_title_layout;
    private LinearLayout  contribute_send_commit_layout, contribute_send_header_layout;
    private ImageView contribute_edit_camera_img, contribute_edit_video_img, contribute_edit_record_img, submitView;
    private RelativeLayout contribute_edit_record_ll, contribute_edit_main_layout;
    private TextView contribute_send_commit_but, contribute_send_title, contribute_title;
    private ProgressBar contribute_send_location_loading_progress;
    private TextView contribute_detail_location;
    /**
     * Categories parsed from the contribute_sort response; null until that request succeeds.
     */
    private ArrayList<ContributeTagBean> tagList;

    private EditText contribute2_verify_et;
    private ImageView contribute2_verify_iv;
    /**
     * Both values come from the captcha request. verifyCode first holds the Base64 captcha image
     * and is then replaced by the text the user types.
     */
    private String session_id,verifyCode;

    /**
     * Category popup, built only by initPopWindows after tags load, so it stays null if the tag
     * list is empty or the request fails.
     */
    private PopupWindow moreOperatePop;
    private View operateView;
    private SelectAdapter selectAdapter;
    private ImageView send_arrow;
    /**
     * Minimum number of attachments for the chosen tag, held as a numeric string; onSubmitAction
     * compares it with countnum.
     */
    private String is_file;
    private View viewline1;
    private String isNeedPhoneNum;//是否需要电话号码
    private boolean showAudioButton;//是否显示音频控件
    /**
     * Id of the selected tag, sent as sort_id; onSubmitAction refuses to submit while it is empty.
     */
    private String sortId;
    /**
     * Tag id passed in the launch bundle under the key id. initPopWindows preselects the matching
     * tag, or the first tag when this is empty.
     */
    private String sort_Id;
    private UploadActionUtil uploadUtil;
    /**
     * Minimum character count for the chosen tag; zero or less disables the check.
     */
    private int wordNum;
    /**
     * Photos plus attachment thumbnails, recomputed by CheckCurrentCount and used for the
     * attachment minimum and the text-area height.
     */
    private int countnum=0;
    /**
     * Theme colour used by the commit button's selector.
     */
    private int btnColor;
    /**
     * Hint from attrs/defaultHint; when empty, a formatted hint built from the module name is used
     * instead.
     */
    private String defaultHintText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute2_send_layout);
        // Read before initViews, which uses it to show or hide the location chip.
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        initActionBarProgressBar();
        // Preselected category id; it must be set before getTagFromNet's response reaches
        // initPopWindows.
        sort_Id=bundle.getString("id");
        // Protocol settings must be read before getProtocolContent decides whether to fetch the
        // protocol.
        initParams();
        // Registered here and unregistered in onDestroy.
        EventUtil.getInstance().register(this);
        // Views are looked up before initViews and setListener touch them, and before
        // onGetLocation writes to the location views.
        assignViews();
        initViews();
        setListener();
        // Starts a location lookup straight away; with no connection it only shows a toast.
        onGetLocation();
        getProtocolContent();
        // Loads categories; the popup and the default selection exist only after this succeeds.
        getTagFromNet();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the video path from the static CameraConfig.video_url whenever the activity
        // receives a new intent.
        videoUrl = CameraConfig.video_url;

        // tip returns true when the video is larger than the tag's limit. The path is then dropped
        // so nothing is attached.
        if (tip()) {
            videoUrl = "";
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            // Waits 200 ms before building the thumbnail; the count and the grid are refreshed
            // inside the runnable.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bMap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                    // Crops the frame to 200x200, and OPTIONS_RECYCLE_INPUT recycles the first
                    // bitmap. Only a non-null result becomes a tile.
                    Bitmap bMap2 = ThumbnailUtils.extractThumbnail(bMap, 200, 200,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    if (bMap2 != null) {
                        videoList.add(bMap2);
                    }
                    CheckCurrentCount();
                    gridViewAdapter.update();
                }
            }, 200);
        }
    }

    private void assignViews() {
        contribute_edit_main_layout = findViewById(R.id.contribute_edit_main_layout);
        contribute_send_header_layout = findViewById(R.id.contribute_send_header_layout);
        contribute_send_title_layout = findViewById(R.id.contribute_send_title_layout);
        send_arrow = findViewById(R.id.send_arrow);
        contribute_send_title = findViewById(R.id.contribute_send_title);
        viewline1 = findViewById(R.id.viewline1);
        contribute_edit_content = findViewById(R.id.contribute_edit_content);
        noScrollgridview = findViewById(R.id.noScrollgridview);
        post_edit_function_footer_layout = findViewById(R.id.post_edit_function_footer_layout);
        contribute_edit_operater_layout = findViewById(R.id.contribute_edit_operater_layout);

        contribute_detail_location_layout = findViewById(R.id.contribute_detail_location_layout);
        contribute_send_location_loading_progress = findViewById(R.id.contribute_send_location_loading_progress);
        contribute_detail_location = findViewById(R.id.contribute_detail_location);
        contribute_edit_camera_img = findViewById(R.id.contribute_edit_camera_img);
        contribute_edit_video_img = findViewById(R.id.contribute_edit_video_img);
        contribute_edit_record_img = findViewById(R.id.contribute_edit_record_img);
        contribute_send_commit_layout = findViewById(R.id.contribute_send_commit_layout);
        contribute_send_commit_but = findViewById(R.id.contribute_send_commit_but);
        contribute_edit_record_ll = findViewById(R.id.contribute_edit_record_ll);
        post_edit_layout = findViewById(R.id.post_edit_layout);
        contribute_title = findViewById(R.id.contribute_title);
        // In English the module name is shown alone; otherwise the contribute_theme string is
        // appended to it.
        if (TextUtils.equals("English", Variable.APP_LANGUAGE)) {
            contribute_title.setText(module_data.get("name"));
        } else {
            contribute_title.setText(module_data.get("name") + getResources().getString(R.string.contribute_theme));
        }
        defaultHintText = ConfigureUtils.getMultiValue(module_data, "attrs/defaultHint", "");
        setDefaultHintText();
        // The tag header defaults to visible when attrs/contributeEditShowTag is absent.
        boolean showTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditShowTag", "1"),true);
        contribute_send_header_layout.setVisibility(showTag ? View.VISIBLE : View.GONE);
    }

    private void setDefaultHintText() {
        if (!TextUtils.isEmpty(defaultHintText)) {
            contribute_edit_content.setHint(defaultHintText);
        } else {
            // Fills the contribute_edit_hint format string with the module name.
            contribute_edit_content.setHint(String.format(getResources().getString(R.string.contribute_edit_hint), module_data.get("name")));
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        String title = bundle.getString("title");
        contributeEditNavbarTitle = ConfigureUtils.getMultiValue(module_data, "attrs/contributeEditNavbarTitle", "");
        // Title priority: the bundle's title, then attrs/contributeEditNavbarTitle, then the
        // contribute_to_contribute string.
        this.actionBar.setTitle(TextUtils.isEmpty(title) ? (TextUtils.isEmpty(contributeEditNavbarTitle) ? getResources().getString(R.string.contribute_to_contribute) : contributeEditNavbarTitle) : title);

        // Submit icon. afterTextChanged swaps it between the plain and pressed drawables as the
        // text becomes blank or not.
        submitView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, submitView, R.drawable.contribute2_icon_sure);
        LinearLayout finisgLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(60), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, Util.toDip(9), Util.toDip(5), Util.toDip(9));
        finisgLayout.setLayoutParams(params);
        finisgLayout.addView(submitView);
        // Menu index 9 is what onMenuClick treats as submit.
        this.actionBar.addMenu(9, finisgLayout, false);
    }

    @Override
    public void onMenuClick(int index, View view) {

        // -2 is the back item; the shared photo and camera containers are cleared after goBack.
        if (index == -2) {
            this.goBack();
            clearCurrentPics();
        } else if (index == 9) {
            // The toolbar submit fires only when Util.isEmpty reports the text as non-empty,
            // whereas the commit button calls onSubmitAction without this check.
            if (!Util.isEmpty(contribute_edit_content.getText().toString())) {
                onSubmitAction();
                Util.hideSoftInput(contribute_edit_content);
            }
        }
    }

    /**
     * @Description 读取投稿协议相关配置
     */
    private void initParams() {
        showReportingProtocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReportingProtocol", "0"), false);
        admissionProtocolTitle = ConfigureUtils.getMultiValue(module_data, "attrs/ContributeProtocolTitle", "");
        isNoFirst =  ConvertUtils.toBoolean(mSharedPreferenceService.get("showContributeProtocolTip", ""));
    }


    private void getProtocolContent() {
        // Fetched only when the protocol is enabled for the module and isNoFirst is false.
        if (!showReportingProtocol || isNoFirst) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute_xieyi");
        HGLNet.SuccessResponseListener successResponseListener = new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that ValidateHelper rejects show no dialog.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                showContributeProtocolTip(response);
            }
        };

        HGLNet.ErrorResponseListener errorResponseListener = null;
        mDataRequestUtil.request(url, successResponseListener, errorResponseListener);
    }
    /**
     * 投稿顶部弹窗 --入驻协议
     */
    private void showContributeProtocolTip(String response) {
        // Parses the protocol body; the full-protocol URL from contribute_protocol_all is passed
        // along to the dialog.
        admissionProtocolContent = ContributeJsonUtil.getProtocolContent(response);
        String an = ConfigureUtils.getUrl(api_data, "contribute_protocol_all");
        DialogUtil.showAdmissionProtocolTipDialog(mContext, false, "showContributeProtocolTip", true, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        }, new DialogUtil.OnDialogCancleListener() {
            // Declining the protocol closes the compose screen; accepting needs no further work
            // here.
            @Override
            public void cancel() {
                finish();
            }
        }, admissionProtocolTitle, admissionProtocolContent, mSharedPreferenceService, an, sign);

    }

    private void initViews() {
        // Each term is passed through Util.dip2px, including the action bar height and the
        // status-bar height.
        real_height = Variable.HEIGHT - Util.dip2px(200) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        // Example: with Variable.WIDTH 1080 and 40dp equal to 120 px, each tile is (1080 - 120) /
        // 4 = 240 px.
        picWidth = (Variable.WIDTH - Util.dip2px(40)) / 4;
        uploadUtil = new UploadActionUtil(this);
        // Button colour falls back to the app-wide attrs/colorScheme, then to white.
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        contribute_detail_location_layout.setVisibility(showDeviceAddr ? View.VISIBLE : View.GONE);
        contribute_detail_location_layout.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#f2f2f2"), Util.toDip(15)));
        // Selector built from a light grey drawable and a btnColor drawable, both with 5dp
        // corners.
        contribute_send_commit_but.setBackgroundDrawable(ThemeUtil.getButtonSelector(ThemeUtil.getDrawableOfSolide(Color.parseColor("#f2f2f2"), Util.toDip(5)), ThemeUtil.getDrawableOfSolide(btnColor, Util.toDip(5))));
        isNeedPhoneNum = ConfigureUtils.getMultiValue(module_data, "attrs/isNeedPhoneNum", "");
        // Defaults to shown. When off, the layout's own visibility for the record button is left
        // unchanged.
        showAudioButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAudioButton", "1"));
        if (showAudioButton) {
            contribute_edit_record_ll.setVisibility(View.VISIBLE);
        }
        // Creates the storage folder up front; the record button later writes its .amr files into
        // the same Util.getPath folder.
        fileDir = Util.getPath(mContext);
        File f = new File(fileDir);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Transparent selector, so tapping a tile draws no highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewAdapter = new GridViewAdapter();
        noScrollgridview.setAdapter(gridViewAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 300 ms, then redraws the grid and recounts. Photos added to the static Bimp.drr
        // list, for example by onActivityResult, then appear and shrink the text area.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                gridViewAdapter.notifyDataSetChanged();
                checkImageListCount();
            }
        }, 300);
    }
    private void checkImageListCount() {
        countnum=0;
        CheckCurrentCount();
    }

    private void CheckCurrentCount() {
        countnum = 0;
        // countnum is photos plus attachment tiles. For example, 3 photos and one video give 4,
        // which still fits one row of tiles.
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            countnum = Bimp.drr.size();
        }
        if (videoList != null && videoList.size() > 0) {
            countnum += videoList.size();
        }
        setRealContentHeight();
    }

    /**
     * 计算edittext的高度
     */
    private void setRealContentHeight() {
        // Tile width here subtracts 54dp, unlike picWidth's 40dp.
        int realWidth = (Variable.WIDTH-Util.dip2px(54)) / 4;
        // Rows of tiles: 1 to 4 items take one row, 5 to 8 take two, 9 or more take three.
        // Example: with realWidth 240 and 6 items, the result is real_height - 480 - 5dp.
        if (countnum > 0) {
            if (countnum > 8) {
                real_content_height = real_height - realWidth * 3 - Util.dip2px(10);
            } else if (countnum > 4) {
                real_content_height = real_height - realWidth * 2 - Util.dip2px(5);
            } else {
                real_content_height = real_height - realWidth;
            }
        } else {
            real_content_height = real_height;
        }
        contribute_edit_content.setMinHeight(real_content_height);
        // The scroll is posted rather than run at once, so it happens after this call returns.
        // With any tiles it scrolls to the bottom, otherwise to the top.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                if (countnum > 0) {
                    post_edit_layout.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    post_edit_layout.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });

    }


    /**
     * 初始化分类浮层
     */
    private void initPopWindows() {
        // Called only from getTagFromNet once tagList is non-empty, so the index 0 access in the
        // else branch has an element.
        operateView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pop_layout, null);
        LinearLayout contribute_pop_root_layout = operateView.findViewById(R.id.contribute_pop_root_layout);

        RecyclerView moreOperateLv = operateView.findViewById(R.id.choose_plate_grid);
        selectAdapter = new SelectAdapter(mContext);
        // Four tags per row, spaced by ContributeItemDecoration with 10.
        moreOperateLv.setLayoutManager(new GridLayoutManager(mContext, 4));
        moreOperateLv.setAdapter(selectAdapter);
        moreOperateLv.addItemDecoration(new ContributeItemDecoration(10));
        selectAdapter.clearData();
        selectAdapter.appendData(tagList);
        contribute_pop_root_layout.setAlpha(127.5f);
        // The popup spans the full screen size stored in Variable.
        moreOperatePop = new ContributePopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
        moreOperatePop.setContentView(operateView);
        moreOperatePop.setOutsideTouchable(true);
        moreOperatePop.setFocusable(true);
        // Any touch on the popup's root view dismisses it and flips the arrow back down. Returning
        // false leaves the event unconsumed.
        operateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                }
                isSelect =false;
                ThemeUtil.setImageResource(mContext, send_arrow, R.drawable.contribute2_send_arrow_down);
                return false;
            }
        });

        // With a preselected id, the first tag whose data id matches becomes the selection, with
        // its file and word limits, title and hint. With no match nothing is selected and sortId
        // stays empty, which blocks submission.
        if(!Util.isEmpty(sort_Id)){
            for (int i = 0; i < tagList.size(); i++) {
                ContributeTagBean tagBean = tagList.get(i);
                if (tagBean != null && TextUtils.equals(sort_Id, tagBean.getDataId())) {
                    this.tagBean = tagBean ;
                    sortId = tagBean.getDataId();
                    is_file = tagBean.getIs_file();
                    wordNum = ConvertUtils.toInt(tagBean.getWord_num());
                    updateViewByTag(this.tagBean);
                    if (selectAdapter!=null){
                        selectAdapter.setSelectedItem(i);
                        city_cur_position = i;
                    }
                    break;
                }
            }
        } else {
            // Without a preselected id, the first tag is selected by default, and its limits,
            // title and hint are applied the same way.
            if(tagList.get(0) != null){
                tagBean = tagList.get(0);
                sortId = tagList.get(0).getDataId();
                is_file = tagList.get(0).getIs_file();
                wordNum = ConvertUtils.toInt(tagList.get(0).getWord_num());
                updateViewByTag(tagBean);
                if (selectAdapter!=null){
                    selectAdapter.setSelectedItem(0);
                    city_cur_position = 0;
                }
            }
        }
    }

    private void updateViewByTag(ContributeTagBean tagBean) {
        if (tagBean == null) {
            return;
        }
        contribute_send_title.setText(tagBean.getName());
        // The title shows the tag's clew_title or the contribute_publish_title string. The hint
        // uses the tag's brief or falls back to setDefaultHintText.
        contribute_title.setText(TextUtils.isEmpty(tagBean.getClew_title()) ? getString(R.string.contribute_publish_title) : tagBean.getClew_title());
        if (!TextUtils.isEmpty(tagBean.getBrief())) {
            contribute_edit_content.setHint(tagBean.getBrief());
        } else {
            setDefaultHintText();
        }
    }


    private void setListener() {
        contribute_edit_camera_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                // Photo picking stops at nine entries in Bimp.drr.
                if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                    showToast(getResources().getString(R.string.contribute_upload_tip), 0);
                    return;
                }
                // Permission request code 0. Once it is granted, UploadActionUtil supplies the
                // intent and request code, and the result returns through onActivityResult.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        uploadUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String path, final Intent intent, final int requestCode, Boolean isVideo) {
                                startActivityForResult(intent, requestCode);
                            }
                        }, false);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });


            }
        });
        contribute_detail_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the location chip either starts a lookup or, if a location is attached,
                // asks to remove it.
                onGetLocation();
            }
        });
        // 视频框
        contribute_edit_video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }

                // Only one media attachment is allowed: video is refused while a video or an audio
                // path is set.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    // Request code 18 covers the camera and audio permissions that loadVideo
                    // needs.
                    requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            loadVideo();
                        }

                        @Override
                        public void permissionsDenied() {

                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }

            }
        });

        contribute_edit_record_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            // Records into the Util.getPath folder, with System.currentTimeMillis
                            // as the file name and an .amr extension.
                            final AudioRecordView view = new AudioRecordView(mContext);
                            dir = new File(Util.getPath(mContext));
                            if (!dir.exists())
                                dir.mkdirs();
                            if (dir != null) {
                                view.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
                            }
                            // The dialog handle is kept so goFinish can dismiss it when recording
                            // ends.
                            final Dialog dialog = MMAlert.showAudioAlert(mActivity, view, true, -2, -2);
                            view.setOnFinishedRecordListener(new AudioRecordView.OnFinishedRecordListener() {
                                @Override
                                public void onFinishedRecord(String audioPath) {

                                    // Audio counts as the single attachment. A placeholder bitmap
                                    // joins videoList with type 1, and the count and grid are
                                    // refreshed.
                                    audioUrl = audioPath;
                                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                            R.drawable.audio_2x);
                                    currentVideoType = 1;
                                    videoList.add(bitmap);
                                    CheckCurrentCount();
                                    gridViewAdapter.update();
                                }

                                @Override
                                public void goFinish() {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void permissionsDenied() {
                            showToast(ResourceUtils.getString(R.string.permission_camera_audio));
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.comment_reply_tip), 0);
                }
            }
        });

        // The commit button skips the toolbar's empty-text check; onSubmitAction still enforces
        // the tag, attachment and length rules.
        contribute_send_commit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });

        contribute_send_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    return;
                }

                // Acts as a toggle. The popup is shown only once tags have loaded, dropped below
                // viewline1, with the keyboard hidden and the arrow pointing up.
                if (isSelect) {
                    isSelect =false;
                    if (moreOperatePop != null && moreOperatePop.isShowing()) {
                        moreOperatePop.dismiss();
                    }
                    ThemeUtil.setImageResource(mContext, send_arrow, R.drawable.contribute2_send_arrow_down);
                } else {
                    isSelect = true;
                    if(tagList != null && tagList.size() > 0){
                        moreOperatePop.showAsDropDown(viewline1);
                        //隐藏键盘
                        Util.hideSoftInput(contribute_edit_content);
                        ThemeUtil.setImageResource(mContext, send_arrow, R.drawable.contribute2_send_arrow_up);
                    }
                }
            }

        });
        contribute_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text keeps the plain submit icon; anything else shows
                // the pressed icon.
                if (s.length() == 0 || s.toString().trim().equals("")) {
                    if (submitView != null) {
                        ThemeUtil.setImageResource(mContext, submitView, R.drawable.contribute2_icon_sure);
                    }
                } else {
                    if (submitView != null) {
                        ThemeUtil.setImageResource(mContext, submitView, R.drawable.contribute2_icon_sure_pressed);
                    }
                }
            }
        });
    }
    /**
     * 获取地理位置
     */
    private void onGetLocation() {
        // When a location is attached, this asks for confirmation. On OK it clears the
        // coordinates, restores the placeholder text and resets the flag.
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, getResources().getString(R.string.delete_location),
                    getResources().getString(R.string.app_tip), null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String str) {
                            latitude = "";
                            longitude = "";
                            contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                            location_is_add = false;
                        }

                        @Override
                        public void onCancelListener(EditText editText) {
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {
                        }
                    }, true);
        } else {// 调用地理位置
            if (Util.isConnected()) {
                // LocationUtil is given the application context; both callbacks hide the progress
                // spinner.
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationFail() {
                        contribute_send_location_loading_progress.setVisibility(View.GONE);
                        contribute_detail_location.setText(getResources().getString(R.string.contribute_show_address));
                    }

                    @Override
                    public void onReceiveLocationSuccess(BDLocation location) {
                        contribute_send_location_loading_progress.setVisibility(View.GONE);
                        // Coordinates are read from the global Variable.LAT and Variable.LNG
                        // rather than from the BDLocation argument.
                        if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {// 定位成功
                            latitude = Variable.LAT;
                            longitude = Variable.LNG;
                            if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
                                contribute_detail_location.setText(Variable.LOCATION_ADDRESS);
                                // The flag is set only when an address string is available, so
                                // coordinates can be sent without an addr field.
                                location_is_add = true;
                            }
                        } else {
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    }
                });
            } else {
                showToast(getResources().getString(R.string.no_connection), 0);
            }
        }
    }


    private void onSubmitAction() {
        if (isUploading) {
            showToast(getResources().getString(R.string.comment_reply_uploading), 0);
            return;
        }
        // Checks run in this order: upload in progress, tag chosen, enough attachments, minimum
        // length, then the phone prompt.
        if (TextUtils.isEmpty(sortId)) {
            showToast(getResources().getString(R.string.contribute_choose_theme), 0);
            return;
        }
        if (!TextUtils.isEmpty(is_file)) {
            // Example: is_file 1 with countnum 0 stops here; is_file 0 always passes, since
            // countnum is never negative.
            int num = Integer.parseInt(is_file);
            if (countnum < num) {
                showToast(getResources().getString(R.string.contribute_choose_file), 0);
                return;
            }
        }
        String con = contribute_edit_content.getText().toString();
        // Length is checked only for non-empty text. With wordNum 10, a 6-character text is
        // refused, but an empty one passes this check.
        if (wordNum > 0 && !TextUtils.isEmpty(con) && con.length() < wordNum) {
            showToast("该栏目所发布的最少字数为" + wordNum, 0);
            return;
        }
        // "1" means a phone number is required, so the user is prompted for a number first. Any
        // other value skips the prompt.
        if (TextUtils.equals(isNeedPhoneNum, "1")) {
            showDialog();
        } else {
            // 隐藏键盘
            Util.hideSoftInput(contribute_edit_content);
            // The flag is raised before hasVerifyCode starts the captcha request, so further taps
            // are refused.
            isUploading = true;

            hasVerifyCode();
        }
    }


    private boolean tip() {
        // Applies only when a video path is set and the tag gives a limit_size. The measured file
        // size and the limit are compared as doubles.
        if (!Util.isEmpty(videoUrl) && tagBean != null && !TextUtils.isEmpty(tagBean.getLimit_size())) {
            double size = ConvertUtils.toDouble(tagBean.getLimit_size());
            double fileSize = ContributeJsonUtil.getFileOrFilesSize(videoUrl);
            Log.i("sizecheck", "当前大小" + fileSize + "限制的大小" + size);
            //视频超过限制的大小 提示上传过大
            if (fileSize > size) {
                // The tag's limit_size_clew text is preferred over the built-in message.
                if (!TextUtils.isEmpty(tagBean.getLimit_size_clew())) {
                    CustomToast.showToast(mContext, tagBean.getLimit_size_clew());
                } else {
                    CustomToast.showToast(mContext, "视频过大");
                }
                return true;
            }

        }
        return false;
    }

    protected void showDialog() {
        MMAlert.showInputDialog(mContext, ImageUtils.getBitMapFromResource(mContext, R.drawable.dialog_mobile_2x),
                getResources().getString(R.string.input_mobile), 0, new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String str) {
                        tel = str;
                        // A valid number is stored under the key held in Variable.SETTING_USER_ID,
                        // when that key is non-empty, so the next prompt can prefill it.
                        if (isMobileNO(str)) {
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID))
                                mSharedPreferenceService.put(Variable.SETTING_USER_ID, str);
                            // 隐藏键盘
                            Util.hideSoftInput(contribute_edit_content);
                            hasVerifyCode();
                            isUploading = true;
                        } else {
                            // A rejected number leaves isUploading false, so the user can submit
                            // again.
                            showToast(getResources().getString(R.string.input_right_mobile), 0);
                        }
                    }

                    @Override
                    public void onClickPreListener(EditText editText) {
                        // Prefill prefers the mobile in Variable.SETTING_USER_MOBILE, then the
                        // number saved by a previous submit.
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
                            editText.setText(Variable.SETTING_USER_MOBILE);
                            editText.setSelection(Variable.SETTING_USER_MOBILE.length());
                        } else {
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                                String data = mSharedPreferenceService.get(Variable.SETTING_USER_ID, "");
                                if (!TextUtils.isEmpty(data)) {
                                    editText.setText(data);
                                    editText.setSelection(data.length());
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                        Util.hideSoftInput(editText);
                    }
                });
    }


    protected boolean isMobileNO(String mobiles) {
        // Empty input is rejected before CheckUtil.checkPHONE sees it.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return CheckUtil.checkPHONE(mobiles);
    }


    /**
     * 上传数据
     */
    private void upLoadData() {
        // Builds one map holding both File parts and text fields, posts it with progress, and
        // reports every outcome to the handler as message 0, 2 or 3.
        currentCount = 0;
        HashMap fileList = new HashMap<>();
        // Video and recorded audio share the videofile key. The UI allows only one of them; if
        // both were set, the later audio put would replace the video.
        if (!TextUtils.isEmpty(videoUrl)) {
            fileList.put("videofile", new File(videoUrl));// 视频
        }
        // Photo parts are keyed by list index and empty paths are skipped. For example, paths a,
        // empty, c give the keys photos[0] and photos[2].
        for (int i = 0, j = Bimp.drr.size(); i < j; i++) {
            String path = Bimp.drr.get(i);
            if (!TextUtils.isEmpty(path)) {
                fileList.put("photos[" + i + "]", new File(path));// 照片
            }
        }

        if (!TextUtils.isEmpty(audioUrl)) {
            fileList.put("videofile", new File(audioUrl));// 录制的音频

        }
        final String an = ConfigureUtils.getUrl(api_data, "contribute");
        // files is the same map as fileList, so the text fields sit beside the File parts.
        HashMap files = fileList;
        files.put("content", contribute_edit_content.getText().toString().trim());// 内容
        files.put("sort_id", TextUtils.isEmpty(sortId) ? "0" : sortId);
        files.put("tel", TextUtils.isEmpty(tel) ? "" : tel);// 设置用户电话号码
        files.put("baidu_latitude", latitude);
        files.put("baidu_longitude", longitude);
        // session_id and verify_code are null unless the captcha flow filled them.
        files.put("session_id", session_id);
        files.put("verify_code", verifyCode);

        // addr uses the global address, which is present only after a lookup that set
        // location_is_add.
        if (location_is_add) {// 如果是显示位置信息
            files.put("addr", Variable.LOCATION_ADDRESS);
        }
        mDataRequestUtil.postWithProgress(an, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    // Three response shapes are recognised: a JSON array, an error object with
                    // ErrorCode and ErrorText, and an object with msg. Anything else, including
                    // empty text, is a failure.
                    if (!TextUtils.isEmpty(s) && s.contains("[{")) {
                        JSONArray mJsonArray = new JSONArray(s);
                        JSONObject oneJson = mJsonArray.getJSONObject(0);
                        String copywriting_id = JsonUtil.parseJsonBykey(oneJson, "id");
                        String msg = JsonUtil.parseJsonBykey(oneJson, "msg");
                        String copywriting_credit=JsonUtil.parseJsonBykey(oneJson, "copywriting_credit");
                        // Array case: success when msg equals the fixed success text or the first
                        // element has an id. copywriting_credit rides along for the score
                        // animation.
                        if (msg.equals("提交成功")) {
                            Message m = new Message();
                            m.obj = copywriting_credit;
                            m.what = 0;
                            handler.sendMessage(m);
                        } else if (!TextUtils.isEmpty(copywriting_id)) {
                            Message m = new Message();
                            m.obj = copywriting_credit;
                            m.what = 0;
                            handler.sendMessage(m);
                        } else {
                            Message m = new Message();
                            m.obj = getString(R.string.upload_fail);
                            m.what = 3;
                            handler.sendMessage(m);
                        }

                    } else if (!TextUtils.isEmpty(s) && s.contains("ErrorCode") && s.contains("ErrorText")) {
                        JSONObject error_json = new JSONObject(s);
                        String errorText = JsonUtil.parseJsonBykey(error_json, "ErrorText");
                        String errorCode = JsonUtil.parseJsonBykey(error_json, "ErrorCode");
                        Message m = new Message();
                        // The error text is preferred, then the error code. Each is ignored when
                        // empty, the word null, or a pair of quote marks; otherwise the generic
                        // failure string is used.
                        if (!TextUtils.isEmpty(errorText) && !errorText.equalsIgnoreCase("null") && !errorText.equals("\"\"")) {
                            m.obj = errorText;
                        } else if (!TextUtils.isEmpty(errorCode) && !errorCode.equalsIgnoreCase("null") && !errorCode.equals("\"\"")) {
                            m.obj = errorCode;
                        } else {
                            m.obj = getString(R.string.upload_fail);
                        }
                        m.what = 3;
                        handler.sendMessage(m);
                    } else if (!TextUtils.isEmpty(s) && s.contains("msg")) {
                        JSONObject mJsonObject = new JSONObject(s);
                        String msg_text = JsonUtil.parseJsonBykey(mJsonObject, "msg");
                        if (msg_text.equals("提交成功")) {
                            // This success path sends no credit, so handler case 0 skips the score
                            // animation.
                            handler.sendEmptyMessage(0);
                        } else {
                            Message m = new Message();
                            m.obj = getString(R.string.upload_fail);
                            m.what = 3;
                            handler.sendMessage(m);
                        }
                    } else {
                        Message m = new Message();
                        m.obj = getString(R.string.upload_fail);
                        m.what = 3;
                        handler.sendMessage(m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.obj = getString(R.string.upload_fail);
                    m.what = 3;
                    handler.sendMessage(m);
                }            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                Message m = new Message();
                m.obj = getString(R.string.upload_fail);
                m.what = 3;
                handler.sendMessage(m);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int arg1) {
                // Progress values are forwarded unchanged as message 2.
                Message m = new Message();
                m.what = 2;
                m.arg1 = arg1;
                handler.sendMessage(m);
            }
        }, files);
    }

    protected void upLoadSuccessCallBack(String copywriting_credit, String showContent) {
        // A score animation appears only for a credit that is non-empty and neither false nor 0.
        if (!Util.isEmpty(copywriting_credit) && !TextUtils.equals("false", copywriting_credit) && !TextUtils.equals("0", copywriting_credit)) {
            ShareCallBack.showScoreAnimofCenterText(mContext, copywriting_credit, "", 0, true);
        }
    }

    /**
     * Runs the UI side of an upload: 0 is success, 1 is failure with the stock string, 2 is
     * progress, and 3 is failure with the text in msg.obj. Every end state clears isUploading and
     * the progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    currentCount = 0;
                    showToast(R.string.upload_success, 102);
                    actionBar.hideProgress();
                    if (msg.obj != null) {
                        upLoadSuccessCallBack((String) msg.obj, "");
                    }
                    isUploading = false;
                    // EventUtil subscribers receive refrshList under this module's sign before the
                    // screen finishes.
                    EventUtil.getInstance().post(sign, "refrshList", "success");
                    finish();
                    break;
                case 1:
                    currentCount = 0;
                    showToast(R.string.upload_fail, 101);
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                case 2:
                    int arg1 = msg.arg1;
                    currentCount = (int) Math.floor(arg1);
                    actionBar.setProgress(currentCount);
                    break;
                case 3:
                    currentCount = 0;
                    if (msg.obj != null) {
                        showToast((String) msg.obj, 100);
                    }
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;

                default:
                    break;
            }

        }
    };

    private void getTagFromNet() {

        final String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The raw response is stored through Util.save, keyed with the URL, before
                    // parsing.
                    Util.save(fdb, DBAppBean.class, s, url);
                    try {
                        // Parse errors are caught and only logged, leaving tagList and the popup
                        // unchanged.
                        tagList = ContributeJsonUtil.getSubmitTag(s);

                        if (tagList != null && tagList.size() > 0) {
                            initPopWindows();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failure while connected shows the connection-error toast; without a connection
                // it shows the no-connection toast.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }

        });
    }




    @Override
    protected void onDestroy() {
        // Bimp and CameraConfig are static, so clearing them keeps this screen's picks from
        // appearing on the next compose screen.
        clearCurrentPics();
        super.onDestroy();
        EventUtil.getInstance().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the shared containers before goBackFI_SR. The method returns true for
            // every key, so no key event reaches the default handling.
            clearCurrentPics();
            goBackFI_SR();// 点击手机上的返回按钮，返回上一页

        }
        return true;
    }

    /**
     * @Description 清空当前的图片，
     */

    public void clearCurrentPics() {
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute_edit_content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled pickers change nothing.
        if (-1 == resultCode) {
            uploadUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {

                @Override
                public void onSaveVideoResult(String path, Bitmap bitmap, Boolean isVideo) {
                    videoUrl = path;
                    // Oversized videos are dropped before any tile is added.
                    if (tip()) {
                        videoUrl = "";
                        return;
                    }
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    }

                    // Type 0 puts the play overlay on the tile.
                    currentVideoType = 0;
                    gridViewAdapter.update();
                    contribute_edit_record_img.setVisibility(View.VISIBLE);


                }

                @Override
                public void onSaveRecordResult(String path, Bitmap bitmap) {
                    audioUrl = path;
                    contribute_edit_record_img.setVisibility(View.VISIBLE);
                    // The returned bitmap is replaced by the audio placeholder, matching the
                    // in-app recorder's tile.
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_2x);
                    currentVideoType = 1;
                    videoList.add(bitmap);
                }

                @Override
                public void onSaveImageResult(String path, Bitmap bitmap, Boolean isVideo) {
                    // Only non-video images go into Bimp.drr.
                    if (!isVideo) {
                        Bimp.drr.add(path);
                        gridViewAdapter.update();
                    }
                }
            });

        }

    }

    /**
     * 缩小字体直到文字能在控件宽度内显示
     *
     * @param textView 显示的textView
     * @param text     需要显示的字符串
     * @param textWid  控件可显示的宽度
     * @param textSize 需要显示的文字大小，单位为px
     */
    private void refitText(TextView textView, String text, int textWid, float textSize) {
        // Nothing changes for a non-positive width or size.
        if (textWid <= 0 || textSize <= 0)
            return;
        float textSize_f = textSize;
        int text_len = text.length();
        Paint textPaint = new Paint();
        // The paint copies the TextView's current paint, so the first width comes from its present
        // size, not from textSize.
        textPaint.set(textView.getPaint());
        float[] widths = new float[text_len];

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text_len, rect);
        int wdt = rect.width();
        // Shrinks one pixel per step, starting from textSize. Example: textSize 30 and a limit of
        // 200 px; if the text measures 230, sizes 29, 28 and so on are tried until it fits. If the
        // text already fits, 30 px is set.
        while (wdt > textWid) {// 超出控件的宽度,则缩小字体
            textSize_f = textSize_f - 1.0f;
            textPaint.setTextSize(textSize_f);
            wdt = (int) (textPaint.measureText(text));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_f);
    }

    /**
     * Shows the photos from Bimp.drr first, then the attachment tile from videoList, each with a
     * delete button.
     */
    private class GridViewAdapter extends BaseAdapter {

        public void update() {
            // Posts notifyDataSetChanged to the handler from Util.getHandler instead of calling it
            // at once.
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 3 photos and one video give 4 tiles, and the video tile sits at position 3.
            return Bimp.drr.size() + videoList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pic_grid_item, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.contribute_edit_pic);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.contribute_pic_del);
                holder.video_image_play = (ImageView) convertView.findViewById(R.id.contribute_list_vimg_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Tiles are forced square at picWidth when the item has layout params.
            if (holder.image.getLayoutParams() != null) {
                holder.image.getLayoutParams().width = picWidth;
                holder.image.getLayoutParams().height = picWidth;
            }
            // The position equal to the photo count is the attachment tile, drawn from videoList's
            // first bitmap.
            if (position == Bimp.drr.size()) {
                if (currentVideoType == 0) {
                    holder.video_image_play.setVisibility(View.VISIBLE);
                    // 视频
                } else if (currentVideoType == 1) {
                    // 音频
                    holder.video_image_play.setVisibility(View.GONE);
                }
                holder.image.setImageBitmap(videoList.get(0));
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.video_image_play.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);

            }
            // The listener is reassigned on each bind so the captured position matches the current
            // row.
            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUploading) {
                        showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                        return;
                    }
                    // Deleting the attachment clears both media paths and the CameraConfig
                    // container, which re-enables the video and record buttons. Deleting a photo
                    // removes its path from the shared list.
                    if (videoList != null && position >= Bimp.drr.size()) {
                        videoList.remove(position - Bimp.drr.size());
                        currentVideoType = -1;
                        audioUrl = "";
                        videoUrl = "";
                        gridViewAdapter.update();
                        CameraConfig.cleanContainer();
                    } else {
                        Bimp.drr.remove(position);
                        notifyDataSetChanged();
                    }
                    // Either way, the count and the text-area height are recomputed.
                    CheckCurrentCount();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            private ImageView image, video_image_play, imgDel;
        }
    }

    public void loadVideo() {
        // Either starts a picker for result, handled in onActivityResult, or opens the in-app
        // camera through Go2Util with this module's sign.
        uploadUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {

            @Override
            public void onUploadAction(String path, final Intent intent, final int requestCode, Boolean isVideo) {
                startActivityForResult(intent, requestCode);
            }
        }, new UploadActionUtil.VideoUploadListener() {

            @Override
            public void videoUpload() {
                Go2Util.goCamera(mContext, sign, 0, 180, 0, false, true, false, 1, false, "ModContributeStyle1Edit", true, true, true);
            }
        });
    }
    /**
     * 判断是否走验证码流程
     */
    private void hasVerifyCode() {
        // Asks the server whether a captcha is needed. When config[0].is_verifycode is 1, the
        // image data and session_id from code[0] are kept and the captcha dialog is shown. Any
        // other value, a JSON error or a network error goes straight to upLoadData.
        String verifycode_url = ConfigureUtils.getUrl(api_data, "contribute_verifycode");
        mDataRequestUtil.post(verifycode_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray configs = object.optJSONArray("config");
                    // A missing or empty config array counts as no captcha.
                    String is_verifycode = (configs != null && configs.length()>0)?configs.optJSONObject(0).optString("is_verifycode"):"";
                    if ("1".equals(is_verifycode)){
                        JSONArray codes = object.optJSONArray("code");
                        if (codes!= null && codes.length()>0){
                            verifyCode = codes.optJSONObject(0).optString("img");
                            session_id = codes.optJSONObject(0).optString("session_id");

                        }
                        showVerifyDialog();
                    } else{
                        upLoadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    upLoadData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                upLoadData();
            }
        }, null);

    }



    private void showVerifyDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_verify_dialog, null);
        contribute2_verify_et = contentView.findViewById(R.id.contribute2_verify_et);
        contribute2_verify_iv = contentView.findViewById(R.id.contribute2_verify_iv);
        // verifyCode still holds the Base64 image at this point.
        contribute2_verify_iv.setImageBitmap(StringToBitmap(verifyCode));
        HGDialog.showCustomDialog(mContext, contentView, new OnCustomDialogBindListener() {
            @Override
            public void onBind(final CustomDialog dialog, View rootView) {
                rootView.findViewById(R.id.contribute2_verify_confirm_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm overwrites verifyCode with the typed text, which upLoadData
                        // sends as verify_code; empty input only shows a toast.
                        verifyCode = contribute2_verify_et.getText().toString();
                        if (verifyCode != null && verifyCode.length() > 0) {
                            upLoadData();

                        } else{
                            showToast(ResourceUtils.getString(R.string.verify_empty));
                        }
                    }
                });
                rootView.findViewById(R.id.contribute2_verify_cancle_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel clears isUploading so the user can submit again.
                        isUploading = false;
                        dialog.doDismiss();
                    }
                });
            }
        });
    }

    private Bitmap StringToBitmap(String verifyCode) {
        if (verifyCode !=null && verifyCode.length()>0){
            // Decodes everything after the first comma. With no comma, indexOf gives -1, so
            // decoding starts at index 0. Null or empty input returns null.
            byte[] imageByte = Base64.decode(verifyCode.substring(verifyCode.indexOf(",")+1,verifyCode.length()), Base64.DEFAULT);
            return ConvertUtils.bytes2Bitmap(imageByte);
        }
        return null;
    }
    /**
     * Draws each tag as a bordered label: the item at selectedItem uses the button colour, and the
     * others are grey.
     */
    private class SelectAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
        private int selectedItem = -1;
        private int defaultColor = Color.parseColor("#d3d3d3");
        /**
         * The selection colour falls back to a fixed colour when attrs/button_backgroundcolor is
         * absent.
         */
        private int selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");

        public SelectAdapter(Context context) {
            super(context);
        }

        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean useDefView) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_edit_pop_item, null);
            return new RVBaseViewHolder(contentView);

        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final int position,
                                     boolean isScrolling) {
            super.onBindViewHolder(holder, position, isScrolling);
            final ContributeTagBean bean = (ContributeTagBean) items.get(position);
            TextView contribute_edit_pop_item_name = (TextView) holder.retrieveView(R.id.contribute_edit_pop_item_name);
            if (contribute_edit_pop_item_name.getLayoutParams() != null) {
                // Each label is a quarter of the screen width less 50dp, the same width that is
                // passed to refitText.
                contribute_edit_pop_item_name.getLayoutParams().width = (Variable.WIDTH - Util.dip2px(50)) / 4;
            }
            contribute_edit_pop_item_name.setText(bean.getName());
            // Shrinks the label from 30 px until the name fits that width.
            refitText(contribute_edit_pop_item_name, bean.getName(), (Variable.WIDTH - Util.dip2px(50)) / 4, 30);
            contribute_edit_pop_item_name.setText(bean.getName());
            if (position == selectedItem) {
                contribute_edit_pop_item_name.setTextColor(selectColor);
                ThemeUtil.setStrokeBg(contribute_edit_pop_item_name, selectColor, Util.toDip(3));
            } else {
                contribute_edit_pop_item_name.setTextColor(Color.parseColor("#999999"));
                ThemeUtil.setStrokeBg(contribute_edit_pop_item_name, defaultColor, Util.toDip(3));

            }


            // Selecting a tag closes the popup and copies its id, file minimum and word minimum
            // into the activity before updating the title and hint.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    setSelectedItem(position);
                    city_cur_position = position;
                    if (moreOperatePop != null && moreOperatePop.isShowing()) {
                        moreOperatePop.dismiss();
                    }
                    isSelect = false;
                    tagBean = bean;

                    if (tagBean != null) {
                        sortId = tagBean.getDataId();
                        is_file = tagBean.getIs_file();
                        wordNum = ConvertUtils.toInt(tagBean.getWord_num());
                    }
                    updateViewByTag(tagBean);
                    ThemeUtil.setImageResource(mContext, send_arrow, R.drawable.contribute2_send_arrow_down);
                }
            });
        }
    }

}
