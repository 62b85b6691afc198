/*
 * Builds a help-request form: free text, an optional location, up to three photos and one video or
 * audio clip, filed under a category picked from a server-loaded list, then posted with a contact
 * phone number. onCreate reads the preselected category from the bundle, starts a location lookup
 * and loads the category list. Attachments come back through onActivityResult and the recorder
 * callback, and are held in pathList/pathMap, videoUrl and audioUrl. onSubmitAction checks the
 * input and asks for a phone number; sendData then uploads everything. Upload progress and results
 * come back as Message codes 0 to 3, which the handler field turns into UI changes and the
 * isUploading reset.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.HelpRecordButton;
import com.zenbefen.android.factory.views.ResizeLayout;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ModHelpStyle1EditActivity extends BaseActivity {
    /**
     * What for MSG_RESIZE messages sent by the ResizeLayout listener; arg1 carries BIGGER or
     * SMALLER.
     */
    private static final int MSG_RESIZE = 1;
    private static final int BIGGER = 1;
    private static final int SMALLER = 2;

    /**
     * onCreate adds the activity to this shared static list when no user token is set, just before
     * opening the login screen.
     */
    public static ArrayList<Activity> SUBMIT_LIST = new ArrayList<Activity>();

    private RelativeLayout mHeader;
    private ImageView mCancleBtn;
    private ImageView mSendBtn;
    private EditText mContentEt;
    private TextView mLocationBtn;
    private ImageView mLocationImg;
    private LinearLayout mLocationLayout;
    private TextView mInputBtn;
    private LinearLayout mInputLayout;

    private ImageView mInputImg;
    private ImageView mCameraImg;
    private ImageView mVideoImg;
    private ImageView mAudioImg;

    private LinearLayout mTagLayout;
    /**
     * 展示热门标签
     */
    private NoScrollGridView mGridView;

    private HelpRecordButton mRecordBtn;

    /**
     * Quick-input phrases for the tag grid; showTag only reveals the tag panel when this list has
     * entries.
     */
    private ArrayList<String> sortCuts = new ArrayList<>();
    /**
     * True once an address has been shown; the location button then offers removal instead of a
     * new lookup.
     */
    private boolean location_is_add = false;
    /**
     * Tracks whether the quick-input panel is considered open, so onShowInputTag knows whether to
     * hide or show it.
     */
    private boolean isShowInput = false;
    private String filepath;
    private String fileDir;
    /**
     * Empty until a lookup runs; onGetLocation sets "0.0" when the lookup succeeds but no global
     * coordinates are set. Sent as is in the create URL.
     */
    private String latitude = "";
    private String longitude = "";

    private String sortId = "";
    private String accountId = "";
    private String name = "";

    /**
     * Saved JPEG paths in the order they were added; sendData numbers them photos[0], photos[1],
     * and so on. Capped at three by takePhoto.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * videoUrl and audioUrl hold at most one media attachment; both pickers refuse while either is
     * non-empty.
     */
    private String videoUrl = "";
    private String audioUrl = "";

    private String content;
    private String tel;

    /**
     * Set after sendData starts and cleared by handler codes 0, 1 and 3, so a second tap on send
     * shows a toast instead of posting again.
     */
    private boolean isUploading = false;
    private int progressNum = 0;

    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout progress_layout;

    /**
     * The three photo slots, in fill order; MySavePic takes the first one that is hidden and has
     * no path.
     */
    private int[] imageIds = {R.id.submit_send_pic_1, R.id.submit_send_pic_2, R.id.submit_send_pic_3};

    private SharedPreferenceService mSharedPreferenceService;
    private Handler mHandler = new Handler();

    /**
     * picImg4 is the thumbnail inside mVideoLayout, shared by the video preview and the audio
     * icon.
     */
    private ImageView picImg1, picImg2, picImg3, picImg4;
    private RelativeLayout mVideoLayout;
    private PopupWindow mPop;
    private ResizeLayout mResizeLayout;
    /**
     * 播放图标
     */
    private ImageView mVideoPlayImg;
    private ScrollView mSendLayout;
    private TextView mSortName;
    private RelativeLayout mSortNameLayout;
    private ListView mSortList;
    private List<HelpAccountBean> sorts;

    /**
     * -1 in mLastY/mLastX means no touch has been seen yet; the scroll touch listener fills them
     * from the first event.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private float mLastY = -1;
    private float mLastX = -1;
    /**
     * Controls the category arrow: true shows the drop-down arrow, false the drop-up. The popup
     * dismiss listener resets it to true.
     */
    private boolean isShow = true;
    /**
     * Cached result of the audio permission check, so the record controls only query
     * PermissionUtil until it is granted.
     */
    private boolean hasAudioPermission = false;
    private UploadActionUtil uploadActionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pathMap, params and dir must exist before initView, which applies params1 to picImg4 and
        // uses dir for the recording path.
        super.onCreate(savedInstanceState);

        uploadActionUtil = new UploadActionUtil(ModHelpStyle1EditActivity.this);

        setContentView(R.layout.help_question);
        pathMap = new SparseArray<String>();
        // Photo and thumbnail slots are square, a fifth of the screen width each; e.g.
        // Variable.WIDTH 1080 gives 216 px per side, plus 10 px margins.
        params = new android.widget.LinearLayout.LayoutParams(Variable.WIDTH / 5, Variable.WIDTH / 5);
        params.setMargins(10, 10, 10, 10);

        params1 = new android.widget.RelativeLayout.LayoutParams(Variable.WIDTH / 5, Variable.WIDTH / 5);
        params1.setMargins(10, 10, 10, 10);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        dir = new File(Util.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        initView();

        // The category arrives as three bundle extras; the header shows "title• name" only when
        // all three are non-empty, otherwise getColumn fills it from the first loaded category.
        sortId = bundle.getString("id");
        name = bundle.getString("name");
        accountId = bundle.getString("account_id");
        mSortName.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        if (!TextUtils.isEmpty(sortId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(accountId)) {
            mSortName.setText(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", "")) + "• " + name);
        }
        // Starts a location lookup right away; location_is_add is still false here, so this takes
        // the lookup branch and not the removal prompt.
        onGetLocation();
        getColumn();

        // Without a user token the form stays open but the login screen is pushed over it.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SUBMIT_LIST.add(this);
            showToast(R.string.help_go_login, 0);
            Go2Util.goLoginActivity(mContext, sign);
        }
    }

    private void initView() {
        mHeader = findViewById(R.id.detail_header);
        mHeader.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        // The header background alpha comes from the shared Variable.ACTIONBAR_ALPHA, so it
        // matches the app's other action bars.
        mHeader.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);

        mCancleBtn = (ImageView) findViewById(R.id.submit_back_img);
        mSendBtn = (ImageView) findViewById(R.id.submit_send_img);
        ThemeUtil.setBackground(mContext, mSendBtn, R.drawable.help_navbar_icon_sure_selector);
        ThemeUtil.setImageResource(mContext, mCancleBtn, R.drawable.nav_back_selector);
        mContentEt = (EditText) findViewById(R.id.submit_send_content_tv);

        mLocationBtn = (TextView) findViewById(R.id.submit_send_location_btn);
        mLocationBtn.setText(R.string.help_insert_position);
        mLocationImg = (ImageView) findViewById(R.id.submit_send_location_img);
        mLocationLayout = (LinearLayout) findViewById(R.id.submit_send_location_layout);

        mInputBtn = (TextView) findViewById(R.id.submit_send_input_btn);

        mInputImg = (ImageView) findViewById(R.id.submit_send_input_img);
        mInputLayout = (LinearLayout) findViewById(R.id.submit_send_input_layout);
        mCameraImg = (ImageView) findViewById(R.id.submit_send_camera_img);
        mVideoImg = (ImageView) findViewById(R.id.submit_send_video_img);
        mAudioImg = (ImageView) findViewById(R.id.submit_send_audio_img);

        mTagLayout = (LinearLayout) findViewById(R.id.submit_send_input_tag_layout);
        mGridView = (NoScrollGridView) findViewById(R.id.submit_send_tag_gv);
        mRecordBtn = (HelpRecordButton) findViewById(R.id.submit_send_record_btn);
        /**
         * 进度条
         */
        progressBar = (ProgressBar) findViewById(R.id.send_upload_bar);
        /**
         * 进度条文本
         */
        progressText = (TextView) findViewById(R.id.send_progress_txt);
        /**
         * 进度条布局
         */
        progress_layout = (LinearLayout) findViewById(R.id.send_progress_layout);
        submit_header_drop_img = (ImageView) findViewById(R.id.submit_header_drop_img);

        picImg1 = (ImageView) findViewById(R.id.submit_send_pic_1);
        picImg2 = (ImageView) findViewById(R.id.submit_send_pic_2);
        picImg3 = (ImageView) findViewById(R.id.submit_send_pic_3);
        picImg4 = (ImageView) findViewById(R.id.submit_send_pic_4);
        picImg4.setLayoutParams(params1);
        mVideoLayout = (RelativeLayout) findViewById(R.id.submit_send_video_layout);
        mResizeLayout = (ResizeLayout) findViewById(R.id.submit_send_resize_layout);
        mVideoPlayImg = (ImageView) findViewById(R.id.submit_send_video_play_btn);

        mSendLayout = (ScrollView) findViewById(R.id.submit_send_layout);
        mSortName = (TextView) findViewById(R.id.submit_header_sort_name);
        mSortNameLayout= (RelativeLayout) findViewById(R.id.submit_center_layout);

        // Each activity instance records into one timestamped .amr file under dir, e.g.
        // <dir>/1700000000000.amr; the name is fixed here, not per recording.
        if (dir != null) {
            mRecordBtn.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr");
        }

        // Sets fileDir, which MySavePic prefixes to each saved photo name.
        changeFile();
        setListener();
    }

    @SuppressLint("SimpleDateFormat")
    private void setListener() {

        // Treats a release close to the press point as a tap on the scroll area and calls hideTag,
        // which brings the keyboard back.
        mSendLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Seeds the last position on the first event of any kind, so the UP comparison
                // never runs against -1.
                if (mLastY == -1) {
                    mLastY = event.getRawY();

                }
                if (mLastX == -1) {
                    mLastX = event.getRawX();

                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        float currentY = event.getRawY();
                        // Taps and scrolls are told apart by vertical travel under 10 ×
                        // Variable.DESITY pixels; with DESITY 3, a 20 px drift is a tap and a 40
                        // px drag is not.
                        if (Math.abs(currentY - mLastY) < (Variable.DESITY * 10)) {
                            hideTag();
                        }
                        break;
                }
                // Returning false lets the ScrollView handle the event and scroll normally.
                return false;
            }
        });
        /**
         * 返回按钮
         */
        mCancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.hideSoftInput(mInputLayout);
                goBack();
            }
        });
        /**
         * 确定按钮，保存信息提交
         */
        mSendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
        /**
         * 定位按钮
         */
        mLocationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGetLocation();
            }
        });
        /**
         * 快捷键输入框
         */
        mInputLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onShowInputTag();
            }
        });
        /**
         * 上传视频，且只能上传一段
         */
        mVideoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takeVideo();
            }
        });
        /**
         * 录制音频按钮
         */
        mAudioImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one media attachment is allowed, so recording is offered only while neither
                // a video nor a recording is held.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    if (!hasAudioPermission) {
                        if (!PermissionUtil.Audio(mActivity)) {
                            hasAudioPermission = false;
                            // Request code 1 is matched in onRequestPermissionsResult, which
                            // reports a denial with a dialog.
                            PermissionUtil.AudioPermission(mActivity, 1);
                            return;
                        } else {
                            hasAudioPermission = true;
                        }
                    }
                    // The record button takes the audio icon's place until onFinish swaps them
                    // back.
                    mRecordBtn.setVisibility(View.VISIBLE);
                    mAudioImg.setVisibility(View.GONE);
                    mRecordBtn.setLongClickable(true);
                } else {
                    showToast(R.string.help_upload_tip, 0);
                }
            }
        });
        // Returns false on every path so HelpRecordButton's own touch handling still runs; without
        // permission it only triggers the request.
        mRecordBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!hasAudioPermission) {
                    if (!PermissionUtil.Audio(mActivity)) {
                        hasAudioPermission = false;
                        PermissionUtil.AudioPermission(mActivity, 1);
                        return false;
                    } else {
                        hasAudioPermission = true;
                    }
                }
                return false;
            }
        });
        mRecordBtn.setRecordListener(new HelpRecordButton.OnRecordListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String filePath) {
                // The finished recording becomes the single media attachment. The shared slot
                // shows an audio icon and hides the play overlay used for video.
                audioUrl = filePath;
                mAudioImg.setVisibility(View.VISIBLE);
                mRecordBtn.setVisibility(View.GONE);
                mVideoLayout.setVisibility(View.VISIBLE);
                ThemeUtil.setImageResource(mContext, picImg4, R.drawable.help_audio_2x);
                mVideoPlayImg.setVisibility(View.GONE);
            }

            @Override
            public void onCancle() {

            }
        });
        // Consumes long presses so no default long-click behaviour fires on the record button.
        mRecordBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        /**
         * 拍摄照片，最多三张
         */
        mCameraImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        /**
         * 快捷输入信息
         */
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the chosen phrase and a space to the current text, then puts the cursor
                // at the end so typing continues after it.
                mContentEt.setText(mContentEt.getText().toString() + sortCuts.get(position) + " ");
                mContentEt.setSelection(mContentEt.getText().length());
            }
        });
        /**
         * 删除视频或录音
         */
        mVideoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each attachment slot deletes through a confirmation dialog keyed by its view id.
                confirmDelete(R.id.submit_send_video_layout);
            }
        });
        /**
         * 第一张图片
         */
        picImg1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDelete(R.id.submit_send_pic_1);
            }
        });
        /**
         * 第二张图片
         */
        picImg2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDelete(R.id.submit_send_pic_2);
            }
        });
        /**
         * 第三张图片
         */
        picImg3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDelete(R.id.submit_send_pic_3);
            }
        });
        /**
         * 监听软键盘弹出和收起
         */
        mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A shrinking layout height (h < oldh) is reported as SMALLER; e.g. 1800 → 1000 px
                // gives SMALLER, and resizeHandler then hides the tag panel.
                int change = BIGGER;
                if (h < oldh) {
                    change = SMALLER;
                }
                Message msg = new Message();
                msg.what = MSG_RESIZE;
                msg.arg1 = change;
                resizeHandler.sendMessage(msg);
            }
        });

        mSortNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new popup, then flips the arrow; the popup's dismiss
                // listener resets it to the drop-down state.
                setSortData();
                if (isShow) {
                    ThemeUtil.setImageResource(submit_header_drop_img, R.drawable.help_submit_icon_dropup_2x);
                    isShow = false;
                } else {
                    ThemeUtil.setImageResource(submit_header_drop_img, R.drawable.help_submit_icon_dropdown_2x);
                    isShow = true;
                }
            }
        });
    }

    private void takeVideo() {
        // Request code 18 covers camera and audio permissions; denial is silently ignored.
        requestPermission(18, com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission(), new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // The single-media check runs after permission is granted, so a held video or
                // recording blocks a new video with the same toast the audio button uses.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    uploadActionUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {
                        @Override
                        public void onUploadAction(String action, Intent intent, int requestCode, Boolean isImage) {
                            // UploadActionUtil builds the capture intent; its result returns
                            // through onActivityResult with this request code.
                            startActivityForResult(intent, requestCode);
                        }
                    });
                } else {
                    showToast(R.string.help_upload_tip, 0);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    private void takePhoto() {
        requestPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // 判断只能上传3张照片
                if (pathList != null && pathList.size() >= 3) {
                    showToast(R.string.help_image_tip, 0);
                } else {
                    uploadActionUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                        @Override
                        public void onUploadAction(String action, Intent intent, int requestCode, Boolean isImage) {
                            startActivityForResult(intent, requestCode);
                        }
                    }, true);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * 处理录制音频回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                hasAudioPermission = true;
                // Permission counts as granted only if every entry is PERMISSION_GRANTED; e.g.
                // [GRANTED, DENIED] gives false. An empty result array leaves it true.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        hasAudioPermission = false;
                        break;
                    }
                }

                if (!hasAudioPermission) {
                    // 提示自己打开
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(Util.getString(R.string.app_tip));
                    builder.setMessage(Util.getString(R.string.permission_audio));
                    builder.setPositiveButton(Util.getString(R.string.app_continue),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // "Continue" asks again with the same request code, so a
                                    // second denial shows this dialog again.
                                    PermissionUtil.AudioPermission((Activity) mContext, 1);
                                }
                            });
                    builder.setNegativeButton(Util.getString(R.string.help_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    private void setSortData() {
        // The popup layout and list are inflated fresh on every open; with no categories loaded,
        // an empty popup still appears.
        View layout = mLayoutInflater.inflate(R.layout.help_question_sort, null);
        mSortList = (ListView) layout.findViewById(R.id.list_view);
        if (sorts != null && sorts.size() > 0) {
            final MyAdapter adapter = new MyAdapter(sorts);
            mSortList.setAdapter(adapter);
            // cur_position, set by getColumn or an earlier pick, marks the current category in
            // yellow.
            adapter.setSelectedItem(cur_position);
            mSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mPop != null && mPop.isShowing()) {
                        mPop.dismiss();
                    }
                    HelpAccountBean bean = sorts.get(position);

                    mSortName.setText(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", "")) + "• " + bean.getName());
                    // Picking a category replaces the sortId and accountId that sendData puts into
                    // the URL, and the input hint becomes its brief when one exists.
                    sortId = bean.getSort_id();
                    accountId = bean.getId();
                    cur_position = position;
                    adapter.setSelectedItem(position);
                    if(!Util.isEmpty(sorts.get(position).getBrief())) {
                        mContentEt.setHint(sorts.get(position).getBrief());
                    }
                }
            });
        }
        // Width is fixed at 220 dp, and the height wraps the list.
        mPop = new PopupWindow(layout, Util.dip2px(220), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // A background drawable is set together with outside-touch so touches outside the popup
        // can dismiss it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setAnimationStyle(R.style.popAnimation);
        mPop.update();
        // Centres the popup under the header title; e.g. popup 660 px and title area 300 px give x
        // = -330 + 150 = -180. The y offset of -20 pulls it up into the header.
        int x = -mPop.getWidth() / 2 + mSortNameLayout.getWidth() / 2;
        mPop.showAsDropDown(mSortNameLayout, x, -20);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ThemeUtil.setImageResource(submit_header_drop_img, R.drawable.help_submit_icon_dropdown_2x);
                isShow = true;
            }
        });
    }

    /**
     * 删除附件确认
     */
    private void confirmDelete(final int resId) {
        MMAlert.showAlert(mContext, null, Util.getString(R.string.help_whether_delete_addr), Util.getString(R.string.help_delete_enclosure), null, null, new MMAlert.OnDialogClick() {

            @Override
            public void onOkListener(String info) {
                // Hides the tapped slot; for photos MySavePic later sees it as free again because
                // its pathMap entry is also removed.
                findViewById(resId).setVisibility(View.GONE);
                if (resId == R.id.submit_send_video_layout) {
                    // The media slot holds either a video or a recording, so both paths are
                    // cleared and both pickers become available again.
                    audioUrl = "";
                    videoUrl = "";
                    ((ImageView) findViewById(R.id.submit_send_pic_4)).setImageBitmap(null);
                    ThemeUtil.setImageResource(mContext, mVideoImg, R.drawable.button_camera_selector);
                    ThemeUtil.setImageResource(mContext, mAudioImg, R.drawable.button_camera_selector);
                } else {
                    ImageView iv = (ImageView) findViewById(resId);
                    iv.setImageBitmap(null);
                    // Removes the first pathList entry equal to this slot's stored path, keeping
                    // pathList and pathMap in step.
                    pathList.remove(pathMap.get(resId));
                    pathMap.remove(resId);
                    if (pathList == null || pathList.size() <= 0) {
                        ThemeUtil.setImageResource(mContext, mCameraImg, R.drawable.button_camera_selector);
                    }
                }
            }

            @Override
            public void onClickPreListener(EditText editText) {

            }

            @Override
            public void onCancelListener(EditText editText) {
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored; only RESULT_OK results reach UploadActionUtil.
        if (Activity.RESULT_OK == resultCode) {
            uploadActionUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
                @Override
                public void onSaveVideoResult(String filePath, Bitmap videoImg, Boolean isVideo) {
                    // videoUrl is set even when no thumbnail is shown; for a non-video result the
                    // slot only appears when a preview bitmap exists.
                    videoUrl = filePath;
                    if (isVideo) {
                        mVideoLayout.setVisibility(View.VISIBLE);
                        mVideoPlayImg.setVisibility(View.VISIBLE);
                        picImg4.setImageBitmap(videoImg);
                    } else {
                        if (videoImg != null) {
                            mVideoLayout.setVisibility(View.VISIBLE);
                            mVideoPlayImg.setVisibility(View.VISIBLE);
                            picImg4.setImageBitmap(videoImg);
                        }
                    }
                }

                @Override
                public void onSaveRecordResult(String filePath, Bitmap img) {

                }

                @Override
                public void onSaveImageResult(String file, Bitmap uriBitmap, Boolean isImage) {
                    // The picked bitmap is written to disk off the main thread before it takes a
                    // slot.
                    new MySavePic().execute(uriBitmap);
                }
            });
        }
    }

    /**
     * 获取分类栏目
     */
    private void getColumn() {
        // count=1000 asks for the whole category list in one request.
        String json_url = ConfigureUtils.getUrl(api_data, "seekhelp_account") + "&count=1000";

        mDataRequestUtil.request(json_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    sorts = HelpUtil.getSortsListData(response);
                    if (sorts == null || sorts.size() <= 0) {
                        return;
                    }
                    // With a preselected category, the matching name sets cur_position and the
                    // hint; the loop does not stop, so with duplicate names the last match wins.
                    if (!TextUtils.isEmpty(sortId) && !TextUtils.isEmpty(name)) {
                        for (int i = 0; i < sorts.size(); i++) {
                            if (TextUtils.equals(name, sorts.get(i).getName())) {
                                cur_position = i;
                                if(!Util.isEmpty(sorts.get(i).getBrief())) {
                                    mContentEt.setHint(sorts.get(i).getBrief());
                                }
                            }
                        }
                    } else {
                        if(!Util.isEmpty(sorts.get(0).getBrief())) {
                            mContentEt.setHint(sorts.get(0).getBrief());
                        }
                    }
                    // An empty header title means no valid category came in through the bundle, so
                    // the first category is selected and its popup opened via performClick.
                    if (Util.isEmpty(mSortName.getText().toString())) {
                        mSortName.setText(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", "")) + "• " + sorts.get(0).getName());
                        sortId = sorts.get(0).getSort_id();
                        accountId = sorts.get(0).getId();
                        mSortNameLayout.performClick();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {

            }
        });
    }

    /**
     * 隐藏快捷输入卡片
     */
    @SuppressLint("HandlerLeak")
    private void hideTag() {
        // Brings the keyboard back, then resets the quick-input controls on a message 50 ms later.
        // It also sets the category arrow to drop-up and isShow to false.
        Util.showSoftInput(mInputLayout);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mTagLayout.setVisibility(View.GONE);
                mInputBtn.setTextColor(0xff666666);
                ThemeUtil.setImageResource(mContext, mInputImg, R.drawable.help_submit_icon_keyboard_off_2x);
                ThemeUtil.setBackground(mContext, mInputLayout, R.drawable.button_gray_selector);
                isShowInput = false;
                isShow = false;
                ThemeUtil.setImageResource(submit_header_drop_img, R.drawable.help_submit_icon_dropup_2x);
            }
        }.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * 显示快捷输入卡片
     */
    @SuppressLint("HandlerLeak")
    private void showTag() {
        // Hides the keyboard first; the panel turns blue and is shown 500 ms later, and only when
        // sortCuts has entries.
        Util.hideSoftInput(mInputLayout);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ThemeUtil.setBackground(mContext, mInputLayout, R.drawable.button_sort_blue);
                mInputBtn.setTextColor(0xffffffff);
                ThemeUtil.setImageResource(mContext, mInputImg, R.drawable.help_submit_icon_keyboard_on_2x);
                isShowInput = true;
                if (sortCuts != null && sortCuts.size() > 0) {
                    mTagLayout.setVisibility(View.VISIBLE);
                }
            }
        }.sendEmptyMessageDelayed(0, 500);
    }

    private void onShowInputTag() {
        if (isShowInput) {
            hideTag();
        } else {
            showTag();
        }
    }

    private void onGetLocation() {
        // The location control toggles: with an address shown it offers removal, otherwise it runs
        // a new lookup.
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, Util.getString(R.string.help_whether_delete_addr), Util.getString(R.string.help_tip), null, null, new MMAlert.OnDialogClick() {

                @Override
                public void onOkListener(String info) {
                    latitude = "";
                    longitude = "";
                    ThemeUtil.setImageResource(mContext, mLocationImg, R.drawable.share_icon_location_off_2x);
                    mLocationBtn.setText(R.string.help_insert_position);
                    location_is_add = false;
                }

                @Override
                public void onClickPreListener(EditText editText) {

                }

                @Override
                public void onCancelListener(EditText editText) {
                }
            }, true);
        } else {
            // A lookup needs a network connection; without one a toast is shown and no dialog
            // appears.
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
                return;
            }
            final Dialog dialog = ProgressDialog.show(mContext, null, Util.getString(R.string.help_locationing));
            // The progress dialog can be dismissed by touching outside it; the callbacks still
            // dismiss it when the lookup finishes.
            dialog.setCanceledOnTouchOutside(true);
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationSuccess(BDLocation bdLocation) {
                    dialog.dismiss();

                    // The result is read from the global Variable.LAT/LNG/LOCATION_ADDRESS, not
                    // from bdLocation. Coordinates are kept without an address, but
                    // location_is_add stays false, so the next tap runs another lookup.
                    if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {
                        longitude = Variable.LNG;
                        latitude = Variable.LAT;
                        if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
                            mLocationBtn.setText(Variable.LOCATION_ADDRESS);
                            ThemeUtil.setImageResource(mContext, mLocationImg, R.drawable.share_icon_location_on_2x);
                            location_is_add = true;
                        }
                    } else {
                        latitude = "0.0";
                        longitude = "0.0";
                    }
                }

                @Override
                public void onReceiveLocationFail() {
                    dialog.dismiss();
                }
            });
        }
    }

    private boolean isMobileNO(String mobiles) {
        // Empty or null input is rejected before CheckUtil.checkPHONE is asked.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return CheckUtil.checkPHONE(mobiles);
    }

    private void showDialog() {
        MMAlert.showInputDialog(mContext, Util.getString(R.string.help_leave_contact), 0, new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String info) {
                tel = info;
                // A valid number is remembered under "mobile" for later prefill. isUploading is
                // set after sendData starts the post; an invalid number leaves the dialog result
                // unused.
                if (isMobileNO(tel)) {
                    mSharedPreferenceService.put("mobile", tel);
                    sendData();
                    isUploading = true;
                } else {
                    showToast(R.string.help_correct, 100);
                }
            }

            @Override
            public void onClickPreListener(EditText editText) {

                // Prefill prefers the logged-in account's mobile, then the last number entered
                // here.
                String localMobile = mSharedPreferenceService.get("mobile", "");
                if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
                    editText.setText(Variable.SETTING_USER_MOBILE);
                    editText.setSelection(Variable.SETTING_USER_MOBILE.length());
                } else if (!TextUtils.isEmpty(localMobile)) {
                    editText.setText(localMobile);
                    editText.setSelection(localMobile.length());
                }

            }

            @Override
            public void onCancelListener(EditText editText) {

            }
        });
    }

    private void onSubmitAction() {
        // Checks run in order: upload in progress, empty trimmed text, no connection; only when
        // all pass is the phone dialog shown.
        if (isUploading) {
            showToast(R.string.help_uploading, 0);
            return;
        }
        content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.help_write_sth, 0);
            return;
        }
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            return;
        }
        showDialog();
    }

    private void sendData() {
        // One map carries both File parts and plain String fields for postWithProgress.
        HashMap files = new HashMap<>();

        // 上传视频
        if (!TextUtils.isEmpty(videoUrl)) {
            files.put("video[]", new File(videoUrl));
        }
        // 上传照片
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            // Empty paths are skipped, but the index still advances, so photo keys can skip a
            // number.
            if (!TextUtils.isEmpty(path))
                files.put("photos[" + i + "]", new File(path));
        }
        // 上传录音
        if (!TextUtils.isEmpty(audioUrl)) {
            // A recording is sent under the same "video[]" key as a video.
            files.put("video[]", new File(audioUrl));
        }

        String value = mContentEt.getText().toString().trim();
        if (value.contains(" ")) {
            // Spaces are sent as "&nbsp;"; e.g. "need help now" becomes "need&nbsp;help&nbsp;now".
            // The same text goes out as both title and content.
            value = content.replace(" ", "&nbsp;");
        }
        // params:标题
        files.put("title", value);
        // params:内容
        files.put("content", value);

        String account_id;
        String sort;
        String phone;

        // Missing category ids are sent as "0" and a missing phone as an empty string, so every
        // query parameter is always present.
        sort = TextUtils.isEmpty(sortId) ? "0" : sortId;
        account_id = TextUtils.isEmpty(accountId) ? "0" : accountId;
        phone = TextUtils.isEmpty(tel) ? "" : tel;

        String url = ConfigureUtils.getUrl(api_data, "seekhelp_create") + "&access_token=" + Variable.SETTING_USER_TOKEN + "&sort_id=" + sort + "&account_id=" + account_id + "&tel=" + phone + "&baidu_latitude=" + latitude + "&baidu_longitude=" + longitude;

        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a response holding both "ErrorCode" and "ErrorText" is treated as a server
                // error. Any other response, including an empty one, is reported as success with
                // code 0.
                if (!Util.isEmpty(response) && response.contains("ErrorCode") && response.contains("ErrorText")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String errorMsg;
                        String text = JsonUtil.parseJsonBykey(object, "ErrorText");
                        // ErrorText is preferred; when it is empty, the ErrorCode value becomes
                        // the toast text.
                        if (TextUtils.isEmpty(text)) {
                            errorMsg = JsonUtil.parseJsonBykey(object, "ErrorCode");
                        } else {
                            errorMsg = text;
                        }
                        Message msg = new Message();
                        msg.obj = errorMsg;
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                handler.sendEmptyMessage(1);
            }
        }, new HGLNet.ProgressResponseListener() {

            @Override
            public void progressResponse(int progress) {
                // Progress values go to the handler as code 2 with the percentage in arg1, so the
                // bar is always updated from the main thread.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }, files);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Codes: 0 success (toast, then goBack), 1 network or parse failure, 2 progress
            // update, 3 server error text in obj. Codes 0, 1 and 3 clear isUploading and hide the
            // progress bar.
            switch (msg.what) {
                case 0:
                    progressNum = 0;
                    progress_layout.setVisibility(View.GONE);
                    showToast(R.string.help_upload_success, 102);
                    isUploading = false;
                    goBack();
                    break;
                case 1:
                    progressNum = 0;
                    progress_layout.setVisibility(View.GONE);
                    showToast(R.string.help_upload_fail, 101);
                    isUploading = false;
                    break;
                case 2:
                    progressNum = msg.arg1;
                    progress_layout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progressNum);
                    progressText.setText(progressNum + "%");
                    break;
                case 3:
                    progressNum = 0;
                    progress_layout.setVisibility(View.GONE);
                    showToast((String) msg.obj, 0);
                    isUploading = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Directory for recordings, created in onCreate before initView reads it.
     */
    private File dir;

    /**
     * Makes sure the photo directory exists before MySavePic writes into it.
     */
    private void changeFile() {
        fileDir = Util.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Saves a captured bitmap as a JPEG in the background, then puts it into the first free photo
     * slot on the main thread.
     */
    class MySavePic extends AsyncTask<Bitmap, String, String> {

        Bitmap bitmap = null;

        @SuppressLint("SimpleDateFormat")
        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            // 文件地址
            filepath = fileDir + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            File file = new File(filepath);
            try {
                FileOutputStream fos = new FileOutputStream(file.getPath());
                // JPEG quality 80; any exception returns the failure text, but the slot is still
                // filled in onPostExecute if filepath is set.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return Util.getString(R.string.help_processing_fail);
            }
            return Util.getString(R.string.help_processing_success);
        }

        @Override
        protected void onPostExecute(final String result) {
            showToast(result, 0);

            for (int i = 0; i < imageIds.length; i++) {
                int resId = imageIds[i];
                ImageView iv = (ImageView) findViewById(resId);
                // A slot is free only when it is hidden and has no stored path; if all three are
                // taken, the photo is saved but not attached.
                if (iv.getVisibility() == View.GONE && pathMap.get(resId) == null) {
                    if (!TextUtils.isEmpty(filepath)) {
                        iv.setImageBitmap(bitmap);
                        iv.setVisibility(View.VISIBLE);
                        iv.setLayoutParams(params);
                        pathMap.put(resId, filepath);
                        pathList.add(filepath);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Index of the current category in sorts, shared by getColumn and the popup adapter.
     */
    private int cur_position = 0;

    private class MyAdapter extends BaseAdapter {

        private List<HelpAccountBean> list;
        private int selectedItem;

        public MyAdapter(List<HelpAccountBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Positions map straight onto the list; getItem and getItemId are not used by the
            // popup's click handler, which reads sorts directly.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedItem(int selectedItem) {
            // Refreshes the list so the yellow highlight moves to the new position.
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on every call, without reusing convertView; each row is a 220 ×
            // 30 dp single-line centred label.
            LinearLayout linearLayout = new LinearLayout(ModHelpStyle1EditActivity.this);
            TextView textView = Util.getNewTextView(ModHelpStyle1EditActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(220), Util.dip2px(30));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSingleLine(true);
            linearLayout.addView(textView, params);
            textView.setText(list.get(position).getName());
            if (position == selectedItem) {
                textView.setTextColor(Color.parseColor("#f9c100"));
            } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
            return linearLayout;
        }
    }

    /**
     * Maps a photo slot's view id to the file path shown in it; confirmDelete and MySavePic keep
     * it in step with pathList.
     */
    private SparseArray<String> pathMap;

    /**
     * params sizes the three photo slots, params1 the media thumbnail inside its RelativeLayout;
     * both are square.
     */
    private LinearLayout.LayoutParams params;
    private RelativeLayout.LayoutParams params1;

    /**
     * 键盘变化后动画事件
     */
    @SuppressLint("HandlerLeak")
    private Handler resizeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int change = msg.arg1;
            // Any change other than BIGGER, in practice a shrinking layout, closes the quick-input
            // panel and resets its button to the keyboard-off look.
            if (msg.what == MSG_RESIZE && change != BIGGER) {
                mTagLayout.setVisibility(View.GONE);
                mInputBtn.setTextColor(0xff666666);
                ThemeUtil.setImageResource(mContext, mInputImg, R.drawable.help_submit_icon_keyboard_off_2x);
                ThemeUtil.setBackground(mContext, mInputLayout, R.drawable.button_gray_selector);
                isShowInput = false;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Arrow next to the category title, switched between drop-up and drop-down as the popup opens
     * and closes.
     */
    private ImageView submit_header_drop_img;
}
