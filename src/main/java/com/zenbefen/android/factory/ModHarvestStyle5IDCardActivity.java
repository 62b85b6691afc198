/*
 * Shows a share card for one site. The id from the launch bundle is appended as site_id to the
 * configured subscribe_detail_share_card URL, and the data object of the reply is parsed into an
 * IDCardShareBean held in a field. setDataToView fills the QR code image, the description and the
 * label from that bean. The action-bar menu icon and the share button both call goShareAction,
 * which builds the share bundle from the same bean and returns without effect until the request
 * has filled it. The error listener is empty, so after a failure the views keep their layout
 * defaults.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONObject;

public class ModHarvestStyle5IDCardActivity extends BaseSimpleActivity {
    /**
     * Menu id passed to addMenu in initActionBar and matched in onMenuClick.
     */
    public static final int SHARE_MENU = 100;
    private ImageView iv_qrcode;
    private TextView tv_desc;
    private TextView tv_label;
    private TextView btn_share;

    /**
     * Null until getDetail succeeds; goShareAction and setDataToView both return early while it is
     * null.
     */
    private IDCardShareBean mIDCardShareBean;
    private String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest5_id_card_layout,false);

        // The order matters: id_2 must be read before getDetail builds its URL, and the views must
        // be found before the reply can fill them.
        getDataFromBundle();
        initView();
        initBaseViews();
        setListener();
        getDetail();
    }

    @Override
    protected void initActionBar() {
        // All action-bar setup sits in one try block, so an exception leaves the bar only partly
        // set up and is only logged.
        try {
            super.initActionBar();
            actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setClickable(true);
            ImageView ivMore = new ImageView(mContext);
            // Padding of 10 dp on the left and 15 dp on the other sides, inside a 45 x 34 dp box.
            ivMore.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(15),
                    SizeUtils.dp2px(15));
            ThemeUtil.setImageResource(mContext,ivMore, R.drawable.default_list_more);
            ivMore.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(45),
                    SizeUtils.dp2px(34)));
            actionBar.addMenu(SHARE_MENU, ivMore, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == SHARE_MENU) {
            goShareAction();
        }
    }

    private void goShareAction() {
        if (mIDCardShareBean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The share content is prefixed with Variable.briefPrefix and the title is suffixed with
        // Variable.titlePostfix.
        bundle.putString("content", Variable.briefPrefix + mIDCardShareBean.getBrief());
        bundle.putString("content_url", mIDCardShareBean.getContent_url());
        bundle.putString("title", mIDCardShareBean.getName() + Variable.titlePostfix);
        // The share picture URL is requested at the size given by Util.toDip(640) by
        // Util.toDip(480).
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(mIDCardShareBean.getIndexpic(), Util.toDip(640), Util.toDip(480)));
        // The share "id" carries the bean's site id.
        bundle.putString("id", mIDCardShareBean.getSite_id());
        bundle.putBoolean("showCopyLink", true);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * Empty override, so the base class's left2Right behaviour does not run for this screen.
     */
    @Override
    protected void left2Right() {

    }

    private void getDataFromBundle() {
        // Defaults to "", in which case the request URL ends in "site_id=" with no value.
        id_2 = bundle.getString("id", "");
    }

    private void initView() {
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_desc = findViewById(R.id.tv_desc);
        tv_label = findViewById(R.id.tv_label);
        btn_share = findViewById(R.id.btn_share);
    }


    private void setListener() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShareAction();
            }
        });
    }

    private void getDetail() {
        // The endpoint path comes from api_data, defaulting to ""; the site_id parameter is added
        // before getUrl builds the full URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "subscribe_detail_share_card", "") + "?site_id=" + id_2);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Any exception, including a reply that is not a JSON object, is caught and
                    // logged, and the bean keeps its earlier value.
                    JSONObject json = new JSONObject(result);
                    mIDCardShareBean = ModHarvestJsonUtil.getIDCardShare(json.optJSONObject("data"));
                    setDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
            }
        });
    }

    private void setDataToView() {
        if (mIDCardShareBean == null) {
            return;
        }

        ImageLoaderUtil.loadingImg(mContext, mIDCardShareBean.getQrcode(), iv_qrcode);
        Util.setTextView(tv_desc, mIDCardShareBean.getBrief());
        Util.setTextView(tv_label, mIDCardShareBean.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
