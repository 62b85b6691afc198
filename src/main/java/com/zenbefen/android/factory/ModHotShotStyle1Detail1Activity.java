package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.HotShotDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.HotShotCommentBean;
import com.zenbefen.android.factory.bean.HotShotDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotCommonUtil;
import com.zenbefen.android.factory.util.HotShotJsonUtil;
import com.zenbefen.android.factory.util.HotShotRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 随手拍帖子详情 (瀑布流、我的发布、收藏点进来, bundle 里是帖子 id): 发帖人、正文、图片,
 * 下面是评论列表 (HotShotDetailAdapter). 底部"写评论"进入 HotShotReply, "收藏"存到本地收藏 (HotShotCollect 列出).
 */
public class ModHotShotStyle1Detail1Activity extends BaseSimpleActivity implements DataLoadListener {
    private String id;
    private ListViewLayout listViewLayout;
    private HotShotDetailAdapter adapter;
    private HotShotDetailBean detailBean;
    private ImageView avatarView;
    private TextView usernameView;
    private TextView timeView;
    private TextView contentView;
    private TextView addressView;
    private LinearLayout picsLayout;
    private TextView collectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotshot_detail_layout);
        actionBar.setTitle("详情");
        id = bundle.getString("id");
        // 删除自己的评论等开关
        HotShotRequestUtil.getBaseConfig(mContext, api_data);

        View header = getLayoutInflater().inflate(R.layout.hotshot_detail_header, null);
        avatarView = (ImageView) header.findViewById(R.id.hotshot_detail_avatar);
        usernameView = (TextView) header.findViewById(R.id.hotshot_detail_username);
        timeView = (TextView) header.findViewById(R.id.hotshot_detail_time);
        contentView = (TextView) header.findViewById(R.id.hotshot_detail_content);
        addressView = (TextView) header.findViewById(R.id.hotshot_detail_address);
        picsLayout = (LinearLayout) header.findViewById(R.id.hotshot_detail_pics);

        listViewLayout = new ListViewLayout(mContext, null, 0, 0, true, module_data);
        listViewLayout.setHeaderView(header);
        adapter = new HotShotDetailAdapter(api_data, module_data, mContext, sign, id);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setListLoadCall(this);
        listViewLayout.setEmptyText("暂无评论");
        ((ViewGroup) findViewById(R.id.hotshot_detail_list)).addView(listViewLayout);

        collectView = (TextView) findViewById(R.id.hotshot_detail_collect);
        showCollected(FavoriteUtil.isFavor(fdb, id, sign));
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        findViewById(R.id.hotshot_detail_comment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    HotShotCommonUtil.goLogin(mContext, sign);
                    return;
                }
                Bundle b = new Bundle();
                b.putString("id", id);
                Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotReply", null), "", "", b);
            }
        });
        loadDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从评论页回来时评论可能多了
        onLoadMore(listViewLayout, true);
    }

    private void loadDetail() {
        String url = ConfigureUtils.getUrl(api_data, "hotShot_post_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    listViewLayout.showFailure();
                    return;
                }
                detailBean = HotShotJsonUtil.getHotshotDetailList(response);
                showDetail();
                listViewLayout.firstLoad();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    private void showDetail() {
        usernameView.setText(detailBean.getUsername());
        if (!TextUtils.isEmpty(detailBean.getCreate_time())) {
            timeView.setText(DataConvertUtil.getRefrshTime(Long.parseLong(detailBean.getCreate_time()) * 1000L, "yyyy-MM-dd"));
        }
        contentView.setText(TextUtils.isEmpty(detailBean.getContent()) ? detailBean.getTitle() : detailBean.getContent());
        addressView.setText(detailBean.getAddress());
        int avatar_w = (int) (Variable.WIDTH * 0.1);
        HotShotCommonUtil.loadImage(mContext, detailBean.getAvatar(), avatarView, avatar_w, avatar_w, R.drawable.hotshot_default_user_2x);
        picsLayout.removeAllViews();
        ArrayList<ImageData> pics = detailBean.getPicList();
        if (pics != null) {
            int width = Variable.WIDTH - Util.dip2px(24);
            for (ImageData pic : pics) {
                ImageView iv = new ImageView(mContext);
                int height = pic.getWidth() > 0 ? width * pic.getHeight() / pic.getWidth() : (int) (width * 0.75);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.topMargin = Util.dip2px(8);
                picsLayout.addView(iv, params);
                HotShotCommonUtil.loadImage(mContext, pic, iv, width, height, R.drawable.default_logo_50);
            }
        }
    }

    @Override
    public void onLoadMore(final DataListView dataListView, final boolean isRefresh) {
        int offset = isRefresh ? 0 : adapter.getCount();
        String url = ConfigureUtils.getUrl(api_data, "hotShot_comment_list") + "&post_id=" + id + "&offset=" + offset + "&count=20";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<HotShotCommentBean> list = HotShotJsonUtil.getCommentList(response);
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(list);
                dataListView.setPullLoadEnable(list.size() >= 20);
                dataListView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dataListView.showFailure();
            }
        });
    }

    /**
     * 收藏 / 取消收藏 (本地收藏表, module_id 为本模块标识)
     */
    private void collect() {
        if (detailBean == null) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put(FavoriteUtil._ID, id);
        info.put(FavoriteUtil._TITLE, TextUtils.isEmpty(detailBean.getTitle()) ? detailBean.getContent() : detailBean.getTitle());
        // 收藏列表在 pic1 的位置显示发帖人
        info.put(FavoriteUtil._PIC1, detailBean.getUsername());
        info.put(FavoriteUtil._COMMENT_COUNT, detailBean.getComment_num());
        info.put(FavoriteUtil._MODULE_ID, sign);
        FavoriteUtil.handlerFavor(FavoriteUtil.isFavor(fdb, id, sign), fdb, info, new FavoriteUtil.HandleFavor() {
            @Override
            public void addFavorite() {
                showCollected(true);
                CustomToast.showToast(mContext, "收藏成功", 102);
            }

            @Override
            public void removeFavorite() {
                showCollected(false);
                CustomToast.showToast(mContext, "已取消收藏", 102);
            }
        });
    }

    private void showCollected(boolean collected) {
        collectView.setText(collected ? "已收藏" : "收藏");
    }
}
