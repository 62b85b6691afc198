/*
 * Shows a horizontal strip of subscription entries with a manage button, configured from module
 * attributes. The constructor reads the outbound links and header label from module_data, then
 * inflates the layout, connects the RecyclerView to a ModMixListStyle12SubscribeAdapter and sets
 * the manage click handler. updateData gives the adapter the supplied entries plus a trailing
 * view-more entry. setSubscribeCallBack and setNecessaryData pass straight through to the adapter.
 * When no user token is set, the manage button asks for login before opening the fuse-out link.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12SubscribeAdapter;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModMixListSubscribeView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private ModMixListStyle12SubscribeAdapter mAdapter;
    private TextView mManageSubscribe;
    private ArrayList<Mix12SubscribeListBean> mList;
    private Context context;
    private String sign;
    private RelativeLayout parent_layout;
    private TextView recomment_subscribe;
    private ImageView recomment_subscribe_img;
    private String recommendedFusion;

    private Map<String, String> module_data;
    /**
     * The link the manage button opens, either directly or after a successful login.
     */
    private final String mFuseOutLink;
    private final String mMoreFuseLink;

    private boolean showTopPosImage;

    public ModMixListSubscribeView(Context context, Map<String, String> module_data, String sign) {
        super(context);
        this.context = context;
        this.sign = sign;
        this.module_data = module_data;
        // These are read before initView because assignView uses recommendedFusion and
        // mMoreFuseLink; missing attributes give empty links, and the label falls back to its
        // built-in text.
        mFuseOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/fuseOutLink", "");
        mMoreFuseLink = ConfigureUtils.getMultiValue(module_data, "attrs/moreFuseLink", "");
        recommendedFusion = ConfigureUtils.getMultiValue(module_data, "attrs/recommendedFusion", "推荐融合号");
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so layout_ attributes on the layout's root are ignored and
        // addView applies this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.mix2_subscribe_layout, null);
        addView(view);
        assignView(view);
    }

    /**
     * Only a true call changes the views, and only once assignView has found them; a later false
     * call records the flag but does not restore the text header, padding or background.
     */
    public void showTopPosImage(boolean showTopPosImage) {
        this.showTopPosImage = showTopPosImage;
        if (showTopPosImage && recomment_subscribe != null && recomment_subscribe_img != null) {
            recomment_subscribe.setVisibility(View.GONE);
            recomment_subscribe_img.setVisibility(View.VISIBLE);
            mManageSubscribe.setText("管理");
            parent_layout.setPadding(0, 0, 0, 0);
            parent_layout.setBackgroundColor(0xffffffff);
        }
    }

    private void assignView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.subscribe_recycler);
        mManageSubscribe = (TextView) view.findViewById(R.id.manage_subscribe);
        recomment_subscribe = (TextView) view.findViewById(R.id.recomment_subscribe);
        recomment_subscribe.setText(recommendedFusion);

        recomment_subscribe_img = (ImageView) view.findViewById(R.id.recomment_subscribe_img);
        parent_layout = (RelativeLayout) view.findViewById(R.id.parent_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created during construction, so the pass-through setters can be called
        // any time after the constructor returns.
        mAdapter = new ModMixListStyle12SubscribeAdapter(context, sign, mMoreFuseLink, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10dp of right inset only to the last item, which after updateData is the
                // appended view-more entry, so the strip ends with a gap.
                if (parent.getChildAdapterPosition(view) == (mAdapter.getItemCount() - 1)) {
                    outRect.right = SizeUtils.dp2px(10);
                }

            }
        });

        setListener();
    }

    public void setSubscribeCallBack(DoNextListener listener) {
        mAdapter.setSubscribeCallBack(listener);
    }

    /**
     * An entry that carries only a title; updateData appends it as the final item.
     */
    private Mix12SubscribeListBean getMoreBean() {
        Mix12SubscribeListBean bean = new Mix12SubscribeListBean();
        bean.setTitle("查看更多");
        return bean;
    }

    public void updateData(ArrayList<Mix12SubscribeListBean> list) {
        // The caller's list is kept and changed: the view-more entry is added to it, so the list
        // passed in grows by one, and a null list throws here.
        mList = list;
        mList.add(getMoreBean());
        mAdapter.setData(mList);
    }

    public void setNecessaryData(int index, boolean necessary) {
        mAdapter.setNecessaryData(index, necessary);
    }

    private void setListener() {
        mManageSubscribe.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty token means no logged-in user; navigation then waits for
                // onLoginSuccess, and a cancelled login does nothing.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            // Uses the view's own context rather than the context the login
                            // callback receives.
                            Go2Util.goTo(ModMixListSubscribeView.this.context, "", Go2Util.join(mFuseOutLink, "", null), "", null);
                        }

                        @Override
                        public void onLoginCancel(Context context) {

                        }
                    });
                } else {
                    Go2Util.goTo(ModMixListSubscribeView.this.context, "", Go2Util.join(mFuseOutLink, "", null), "", null);
                }
            }
        });
    }
}
