/*
 * Renders the header of an activity detail page as seen by its anchor, switching the visible
 * widgets by the bean's time_status. Status 0 shows a start time, a viewer count and a reservation
 * button. Status 2 shows only the viewer count. A more-menu popup offers starting the broadcast,
 * after camera and audio permission, or deleting the activity through a POST whose success returns
 * to the previous page. The reservation button toggles a remind flag on the server and mirrors it
 * on the bean and the button. Callers must supply setModuleData, setActivity and setData before
 * any click or update, because these paths read api_data, module_data, mActivity and detailBean.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播视角
 * 直播活动详情页面顶部头部视图
 */
public class AnchorShow1DetailAnchorTopView extends FrameLayout {
    protected Context mContext;
    private ImageView detail_back;
    private LinearLayout detail_audience_time_view;
    private TextView detail_audience_time_num, detail_audience_time_data, audience_num;
    private ImageView video_more;
    private TextView tvOrder;
    /**
     * One popup per view, created in initView; its item positions map 0 to startPush and 1 to
     * delete.
     */
    private AnchorShow1VideoMorePop morePop;
    private AnchorShowBean detailBean;

    protected View root_view;

    public AnchorShow1DetailAnchorTopView(@NonNull Context context) {
        this(context, null);
    }

    public AnchorShow1DetailAnchorTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1DetailAnchorTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Supplies api_data, which holds the delete and remind URLs, and module_data, which holds the
     * openRemind switch read by setData.
     */
    public AnchorShow1DetailAnchorTopView setModuleData(String sign, Map<String, String> moduleData, Map<String, String> apiData) {
        this.sign = sign;
        this.module_data = moduleData;
        this.api_data = apiData;
        return this;
    }

    protected ModAnchorShowStyle1DetailActivity mActivity;

    public AnchorShow1DetailAnchorTopView setActivity(ModAnchorShowStyle1DetailActivity activity) {
        this.mActivity = activity;
        return this;
    }

    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_push_topview, null);
        addView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        detail_back = root_view.findViewById(R.id.anchorshow1_detail_back);
        detail_audience_time_view = root_view.findViewById(R.id.anchorshow1_audience_time_view);
        detail_audience_time_num = root_view.findViewById(R.id.anchorshow1_audience_time_num);
        detail_audience_time_data = root_view.findViewById(R.id.anchorshow1_audience_time_data);
        audience_num = root_view.findViewById(R.id.anchorshow1_audience_num);
        video_more = root_view.findViewById(R.id.anchorshow1_video_more);
        tvOrder = root_view.findViewById(R.id.tv_order);

        Util.setCompoundDrawables(detail_audience_time_num, Util.toDip(12), Util.toDip(10), 0);
        Util.setCompoundDrawables(audience_num, Util.toDip(12), Util.toDip(10), 0);

        morePop = new AnchorShow1VideoMorePop(mContext);
        morePop.setOnAnchorShow1MoreListener(new AnchorShow1VideoMorePop.OnAnchorShow1MoreListener() {
            @Override
            public void OnFunction(View v, int position) {
                // Positions follow the popup's item order: 0 starts the broadcast and 1 deletes
                // the activity; any other position does nothing.
                switch (position) {
                    case 0: //开播
                        startPush();
                        break;
                    case 1: //删除
                        delete();
                        break;
                }
            }
        });
    }

    private void initListener() {
        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Needs setActivity to have been called, as do startPush and a successful delete.
                mActivity.goBack();
            }
        });

        video_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                morePop.show(video_more);
            }
        });

        tvOrder.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes the field, so the remind flag flipped on success lands on the same bean
                // that setData received.
                orderAnchorShow(detailBean);
            }
        });

    }


    /**
     * For time_status 0, the start time is built from start_time in seconds, multiplied by 1000
     * into milliseconds. The order button's label follows isRemind. Status 1 only hides the order
     * button and leaves the other views as they were. Status 2 swaps to the bare viewer count and
     * drops the start-push item. Any other value changes nothing.
     */
    public void setData(AnchorShowBean detailBean) {
        this.detailBean = detailBean;
        switch (this.detailBean.getTime_status()) {
            case 0:
                Util.setVisibility(detail_audience_time_view, View.VISIBLE);
                Util.setVisibility(audience_num, View.GONE);
                setAudienceNum(detail_audience_time_num);
                Util.setTextView(detail_audience_time_data, String.format(ResourceUtils.getString(R.string.anchorshow1_start_time), DataConvertUtil.timestampToString(ConvertUtils.toLong(this.detailBean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm")));
                // The start-push item appears in the menu only when status is 2.
                if (this.detailBean.getStatus() == 2) {
                    morePop.setStartPushVisibility(View.VISIBLE);
                } else {
                    morePop.setStartPushVisibility(View.GONE);
                }
                // showOrder(true) still hides the button when the module config has reminders
                // switched off.
                showOrder(true);
                if (this.detailBean.isRemind()) {
                    showCancleOrder();
                } else {
                    showOrder();
                }
                break;
            case 1:
                showOrder(false);
                break;
            case 2:
                Util.setVisibility(detail_audience_time_view, View.GONE);
                Util.setVisibility(audience_num, View.VISIBLE);
                setAudienceNum(audience_num);
                morePop.setStartPushVisibility(View.GONE);
                showOrder(false);
                break;
        }
    }

    /**
     * 处理观众数
     */
    private void setAudienceNum(TextView tv) {
        // Reads the count from detailBean on every call, which is why updateAudience writes the
        // incremented value back into the bean before redrawing. Counts above 10000 become a 万
        // figure; for example, 25000 gives 2.5 before ConvertUtils.round with one decimal.
        // Negative counts show "0".
        int watchNum = ConvertUtils.toInt(detailBean.getWatch_num());
        String audience_num = "0";
        if (watchNum > 10000) {
            audience_num = ConvertUtils.round((float) (watchNum * 1.0 / 10000), 1) + "万";
        } else if (watchNum >= 0) {
            audience_num = "" + watchNum;
        }
        Util.setTextView(tv, audience_num);
    }

    /**
     * 开播
     */
    private void startPush() {
        // Request code 18 and the camera and audio permission set go to the activity's permission
        // helper. Only a grant reaches mActivity.startPush; a denial shows a reminder toast.
        mActivity.requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                mActivity.startPush();
            }

            @Override
            public void permissionsDenied() {
                CustomToast.showToast(mActivity, R.string.anchorshow1_push_error_permission_remind, 0);
            }
        });
    }

    private Map<String, String> module_data, api_data;
    private String sign;

    /**
     * 删除活动
     */
    private void delete() {
        // The URL is looked up in api_data under "deleteActivity", so setModuleData must run
        // first.
        String url = ConfigureUtils.getUrl(api_data, "deleteActivity");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getId());
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String desc = JsonUtil.parseJsonBykey(object, "ErrorCode");
                    // ErrorCode "0" means success. Any other value shows the server's ErrorText,
                    // or the default failure text when that is empty.
                    if (!TextUtils.equals(desc, "0")) {
                        String errorText = JsonUtil.parseJsonBykey(object, "ErrorText");
                        if (!Util.isEmpty(errorText)) {
                            CustomToast.showToast(mContext, errorText, 0, 0);
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_failure), 0, 0);
                        }
                    } else {//删除成功之后，需要返回
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_success), 0, 0);
                        // After a successful delete, the page is left through the activity's back
                        // handling.
                        mActivity.goBack();
                    }
                } catch (Exception e) {
                    // Parsing failures are only printed; no toast is shown for them.
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A network-level failure shows the same default failure text.
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.anchorshow1_delete_failure), 0, 0);
            }
        }, params);
    }

    /**
     * 更新观众数
     */
    public void updateAudience(boolean isIn, AnchorShowUserInfo joinUserInfo) {
        // Only joins count: the bean's watch_num string is parsed, incremented and written back,
        // then the label for the current time_status is redrawn. Example: "9" becomes "10". Leaves
        // and status 1 update nothing, and joinUserInfo is not displayed here.
        if (isIn) {
            int num = ConvertUtils.toInt(detailBean.getWatch_num());
            num++;
            detailBean.setWatch_num("" + num);
            switch (detailBean.getTime_status()) {
                case 0:
                    setAudienceNum(detail_audience_time_num);
                    break;
                case 2:
                    setAudienceNum(audience_num);
                    break;
            }
        }
    }

    public void showOrHideChatView(boolean isShow) {
        // Hiding also dismisses an open more-menu, so no popup stays anchored to a hidden button.
        if (!isShow) {
            if (morePop.isShowing()) {
                morePop.dismiss();
            }
        }
        if (isShow) {
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_more, View.INVISIBLE);
        }
        // Only the count widget that belongs to the current time_status is toggled, and INVISIBLE
        // keeps its layout space. detailBean must already be set.
        switch (detailBean.getTime_status()) {
            case 0:
                if (isShow) {
                    Util.setVisibility(detail_audience_time_view, View.VISIBLE);
                } else {
                    Util.setVisibility(detail_audience_time_view, View.INVISIBLE);
                }
                break;
            case 2:
                if (isShow) {
                    Util.setVisibility(audience_num, View.VISIBLE);
                } else {
                    Util.setVisibility(audience_num, View.INVISIBLE);
                }
                break;
        }
    }

    public ImageView getBackView() {
        return detail_back;
    }

    public ImageView getMoreMenu() {
        return video_more;
    }

    /**
     * Key under which the remind URL is looked up in api_data.
     */
    private static final String KEY_REMIND = "anchorShowRemind";
    private static final String TAG = "AnchorShow1DetailAnchorTopView";

    private void orderAnchorShow(final AnchorShowBean anchorShowBean) {
        String url = ConfigureUtils.getUrl(api_data, KEY_REMIND);
        HashMap<String, Object> map = new HashMap<>(8);
        // The activity id is sent both as id and as activity_id.
        map.put("id", anchorShowBean.getId());
        map.put("activity_id", anchorShowBean.getId());
        // op is the opposite of the current flag, "close" when reminded and "open" otherwise, so
        // each successful tap toggles the state.
        if (anchorShowBean.isRemind()) {
            map.put("op", "close");
        } else {
            map.put("op", "open");
        }
        final DataRequestUtil requestUtil = DataRequestUtil.getInstance(ContextUtils.getApplicationContext());
        requestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                    String errorMessage = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    // On ErrorCode "0", the bean's flag and the button are flipped to match the
                    // server, and a non-empty ErrorText replaces the default toast text. The
                    // values 101 and 102 are passed to CustomToast as given.
                    if (TextUtils.equals(errorCode, "0")) {
                        if (!Util.isEmpty(errorMessage)) {
                            CustomToast.showToast(mContext, errorMessage, 102);
                        } else {
                            CustomToast.showToast(mContext, "预约成功", 102);
                        }
                        if (anchorShowBean.isRemind()) {//取消预约
                            anchorShowBean.setRemind(false);
                            showOrder();
                        } else {//预约
                            anchorShowBean.setRemind(true);
                            showCancleOrder();
                        }
                        LogUtil.i(TAG, "order vr success");
                    } else {
                        if (!Util.isEmpty(errorMessage)) {
                            CustomToast.showToast(mContext, errorMessage, 101);
                        } else {
                            CustomToast.showToast(mContext, "预约失败，请重试", 101);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported to the user with the failure toast, not only
                    // printed as in delete.
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "预约失败，请重试", 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {


            }
        }, map);
    }

    /**
     * Label and background for the unreserved state, whose next tap sends op "open".
     */
    private void showOrder() {
        tvOrder.setText("预约");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_order_item_bg);
    }

    /**
     * Label and background for the reserved state, whose next tap sends op "close".
     */
    private void showCancleOrder() {
        tvOrder.setText("取消");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_cancle_order_item_bg);
    }


    /**
     * 是否启用预约功能
     */
    private void showOrder(boolean isShow) {
        // Returns early if initView has not bound the button.
        if (tvOrder == null) {
            return;
        }
        // The openRemind attribute defaults to "0", with false as the conversion fallback. While
        // it is off, the button stays GONE whatever isShow says.
        boolean enable = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openRemind", "0"), false);
        if (!enable) {//没启用
            Util.setVisibility(tvOrder, GONE);
        } else {
            if (isShow) {
                Util.setVisibility(tvOrder, VISIBLE);
            } else {
                Util.setVisibility(tvOrder, GONE);
            }
        }
    }
}
