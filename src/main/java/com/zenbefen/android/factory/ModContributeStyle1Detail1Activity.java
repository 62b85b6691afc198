/*
 * Detail screen for one contribution: a header view with the title, author, text, pictures and
 * editor reply sits above a comment list. onCreate inflates the header, places it in a
 * RecyclerViewLayout with this activity as the load callback, and calls getDataFromNet. The
 * overridden setDataToView copies the loaded detailBean into the header views, and
 * showCommentAndLineLayout shows or hides the comment heading.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 投稿详情（样式1，列表点一条时打开）：列表头是标题、投稿人、正文、图片和编辑的回复，下面是评论
 */
public class ModContributeStyle1Detail1Activity extends ModContributeBaseDetailActivity {

    private TextView titleView, userView, briefView, replyView, commentTitleView;
    private LinearLayout picsLayout, replyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be stored before getDataFromNet runs at the end of onCreate.
        id = bundle.getString("id");
        // Inflated without a parent because the adapter places it as the list header.
        View header = LayoutInflater.from(mContext).inflate(R.layout.contribute2_detail_header, null);
        titleView = header.findViewById(R.id.contribute_detail_title);
        userView = header.findViewById(R.id.contribute_detail_user);
        briefView = header.findViewById(R.id.contribute_detail_brief);
        picsLayout = header.findViewById(R.id.contribute_detail_pics);
        replyLayout = header.findViewById(R.id.contribute_detail_reply_layout);
        replyView = header.findViewById(R.id.contribute_detail_reply);
        commentTitleView = header.findViewById(R.id.contribute_detail_comment_title);

        // mListView is inherited rather than declared here; it becomes the whole content view and
        // is exposed by getListView.
        mListView = new RecyclerViewLayout(mContext);
        CommentAdapter adapter = new CommentAdapter(mContext);
        adapter.setHeaderView(header);
        mListView.setAdapter(adapter);
        mListView.setListLoadCall(this);
        setContentView(mListView);
        getDataFromNet();
    }

    public RecyclerViewLayout getListView() {
        return mListView;
    }

    @Override
    public void setDataToView() {
        // The base implementation runs first, and then the header views are filled.
        super.setDataToView();
        Util.setText(titleView, detailBean.getTitle());
        // The author line combines the nickname, the user name, the phone text and the client
        // text.
        Util.setText(userView, ContributeJsonUtil.getUNameText(detailBean.getNickName(), detailBean.getUserName(),
                getTelText(detailBean.getTel()), getNameText(detailBean.getClient())));
        Util.setText(briefView, detailBean.getBrief());
        // Clearing first keeps pictures from doubling when setDataToView runs again.
        picsLayout.removeAllViews();
        // Each picture is the screen width minus 24dp wide and three quarters of that high, e.g. a
        // 1080px screen at density 3 gives 1080 - 72 = 1008px by 756px.
        int width = Variable.WIDTH - Util.dip2px(24);
        for (String url : detailBean.getPicsList()) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 3 / 4);
            params.topMargin = Util.dip2px(8);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picsLayout.addView(imageView, params);
            ImageLoaderUtil.loadingImg(mContext, url, imageView, width, width * 3 / 4);
        }
        // The reply block is hidden when the opinion is empty.
        replyLayout.setVisibility(Util.isEmpty(detailBean.getOpinion()) ? View.GONE : View.VISIBLE);
        Util.setText(replyView, detailBean.getOpinion());
    }

    @Override
    public void showCommentAndLineLayout(boolean show) {
        commentTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Comment rows; as a static nested class it holds no reference to the activity.
     */
    private static class CommentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contribute2_comment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            super.onBindViewHolder(holder, position, isItem);
            // Items are cast to CommentBean, so only comment beans may be put into this adapter.
            CommentBean bean = (CommentBean) items.get(position);
            ((TextView) holder.retrieveView(R.id.contribute_comment_user)).setText(bean.getUserName());
            ((TextView) holder.retrieveView(R.id.contribute_comment_content)).setText(bean.getContent());
        }
    }
}
