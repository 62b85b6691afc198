/*
 * Builds the header strip an anchor sees while broadcasting: a horizontal row of audience avatars,
 * a formatted viewer count, and two controls that both open one confirmation dialog whose submit
 * stops the stream through the host activity. The host must call setActivity and setData before
 * viewer events arrive, because updateAudience may seed the count from the stored bean and the
 * dialog's submit calls into the activity. The running count lives in audienceNum, where -1 means
 * no explicit count is held yet and the bean's watch number is used instead.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.adapter.AnchorShow1DetailAudienceAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 主播视角正在直播页面顶部头部视图
 * 观众头像
 * 观众数
 */
public class AnchorShow1DetailAnchorLiveTopView extends FrameLayout {
    protected Context mContext;
    /**
     * Created on the first tap of either close control and reused afterwards, so both buttons show
     * the same dialog instance.
     */
    public AnchorShow1Dialog closeDialog;
    private ImageView detail_push_back;
    private RecyclerView detail_audience_rv;
    private TextView audience_num;
    private AnchorShow1DetailAudienceAdapter audienceAdapter;
    private int iconWidth, iconHeight;
    private ImageView push_close;
    private AnchorShowBean detailBean;
    /**
     * -1 is the sentinel for "no explicit count"; setData then displays the bean's watch_num, and
     * updateAudience seeds the count from it on the first join.
     */
    private int audienceNum = -1;
    protected View root_view;

    public AnchorShow1DetailAnchorLiveTopView(@NonNull Context context) {
        this(context, null);
    }

    public AnchorShow1DetailAnchorLiveTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1DetailAnchorLiveTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Set through setActivity; the dialog's submit dereferences it, so it must be assigned before
     * the anchor can confirm closing.
     */
    protected ModAnchorShowStyle1DetailActivity mActivity;

    public AnchorShow1DetailAnchorLiveTopView setActivity(ModAnchorShowStyle1DetailActivity activity) {
        this.mActivity = activity;
        return this;
    }

    protected void init() {
        // Inflated with a null parent and then added, so the layout root's own layout_ attributes
        // are not resolved against this FrameLayout.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_push_topview_anchor, null);
        addView(root_view);
        initView();
        initListener();
        // The int cast truncates the dimension values to whole pixels.
        iconWidth = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_width);
        iconHeight = (int) mContext.getResources().getDimension(R.dimen.anchorshow1_icon_hot_height);
    }

    private void initView() {
        detail_push_back = root_view.findViewById(R.id.anchorshow1_detail_push_back);
        detail_audience_rv = root_view.findViewById(R.id.anchorshow1_detail_audience_rv);
        audience_num = root_view.findViewById(R.id.anchorshow1_audience_num);
        push_close = root_view.findViewById(R.id.anchorshow1_push_close);

        Util.setCompoundDrawables(audience_num, iconWidth, iconHeight, 0);

        // Avatars run horizontally from the first item; stackFromEnd false keeps the list anchored
        // at its start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(false);
        detail_audience_rv.setLayoutManager(layoutManager);
        audienceAdapter = new AnchorShow1DetailAudienceAdapter(mContext);
        detail_audience_rv.setAdapter(audienceAdapter);

        // Adds Util.toDip(6) of spacing to the right of every avatar, the last one included.
        detail_audience_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = Util.toDip(6);
            }
        });
    }


    private void initListener() {
        // The close icon and the back arrow both lead to the same confirmation dialog, so leaving
        // the live page always goes through the confirm step.
        push_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (closeDialog == null) {
                    closeDialog = getPusherCloseDialog(mContext);
                }
                closeDialog.show();
            }
        });

        detail_push_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (closeDialog == null) {
                    closeDialog = getPusherCloseDialog(mContext);
                }
                closeDialog.show();
            }
        });
    }

    /**
     * An audienceNumber of -1 keeps the bean's watch_num as the shown count; any other value
     * overrides it and is stored, so later joins increment from it. Example: watch_num "50" with
     * audienceNumber 80 shows 80; with -1 it shows 50 while audienceNum stays -1.
     */
    public void setData(AnchorShowBean detailBean, int audienceNumber) {
        this.detailBean = detailBean;
        this.audienceNum = audienceNumber;
        int audience_num_t = ConvertUtils.toInt(this.detailBean.getWatch_num());
        if (audienceNum != -1) {
            audience_num_t = audienceNum;
        }
        setAudienceNum(audience_num, audience_num_t);
    }

    /**
     * 主播关闭直播弹框
     */
    public AnchorShow1Dialog getPusherCloseDialog(final Context mContext) {
        // Titles and button texts are bound in onShow, so they are set again each time the reused
        // dialog is shown.
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_push_close);
                String cancle = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String submit = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, cancle, submit, new AnchorShow1Dialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        // Submit stops the push and finishes the activity; cancel runs no action
                        // of its own here.
                        mActivity.stopPushAndFinish(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        return mCloseDialog;
    }

    /**
     * 处理观众数
     */
    private void setAudienceNum(TextView tv, int watchNum) {
        // Counts above 10000 are shown in units of 万 (ten thousand) through ConvertUtils.round
        // with one decimal. For example, 12345 gives 1.2345 before rounding. Exactly 10000 still
        // shows "10000", and negative counts fall through to "0".
        String audience_num = "0";
        if (watchNum > 10000) {
            audience_num = ConvertUtils.round((float) (watchNum * 1.0 / 10000), 1) + "万";
        } else if (watchNum >= 0) {
            audience_num = "" + watchNum;
        }
        Util.setTextView(tv, audience_num);
    }


    /**
     * 更新观众数
     */
    public void updateAudience(boolean isIn, AnchorShowUserInfo joinUserInfo) {
        // Only joins change the number; a leave just removes the avatar below. If no count is held
        // yet, it is seeded from detailBean, so setData must have run first. Example: audienceNum
        // -1 and watch_num "9" give 10 after one join.
        if (isIn) {
            if (audienceNum < 0) {
                audienceNum = ConvertUtils.toInt(detailBean.getWatch_num());
            }
            audienceNum++;
            setAudienceNum(audience_num, audienceNum);
        }
        // Without user info only the count changes and the avatar row is left as it is.
        if (joinUserInfo == null) {
            return;
        }
        if (audienceAdapter == null) {
            return;
        }
        if (isIn) {
            audienceAdapter.appendNewData(joinUserInfo);
        } else {
            audienceAdapter.deleteData(joinUserInfo);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the header's layout in place; the back arrow is not toggled
     * and stays visible.
     */
    public void showOrHideChatView(boolean isShow) {
        if (isShow) {
            Util.setVisibility(detail_audience_rv, View.VISIBLE);
            Util.setVisibility(audience_num, View.VISIBLE);
            Util.setVisibility(push_close, View.VISIBLE);
        } else {
            Util.setVisibility(detail_audience_rv, View.INVISIBLE);
            Util.setVisibility(audience_num, View.INVISIBLE);
            Util.setVisibility(push_close, View.INVISIBLE);
        }
    }


}
