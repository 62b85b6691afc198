/*
 * Shows the comments on one piece of content, fetched from the comment_url API with the content
 * and module identifiers from the bundle. loadComments runs on every onResume, so the list is also
 * refreshed after returning from the write page. Each successful reply replaces mComments
 * entirely, and the adapter reads that field directly.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.CommentBaseView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表 (Go2Util.goToComment, flag 为 false): 内容 (bundle 的 content_id) 在服务器上的评论, 一条一行
 * (CommentBaseView); 写评论打开 CreateCommentActivity, 回到这里时重新取评论
 */
public class CommentListActivity extends BaseActivity {
    /** 评论条目点了“回复” (CommentBaseView 设置) */
    public static boolean isReply;

    /**
     * Replaced, not changed in place, on each successful load. The adapter always reads the
     * current field.
     */
    private ArrayList<CommentBean> mComments = new ArrayList<>();
    private BaseAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_layout);
        mEmptyView = findViewById(R.id.comment_list_empty);
        mAdapter = new CommentAdapter();
        ((ListView) findViewById(R.id.comment_list)).setAdapter(mAdapter);
        findViewById(R.id.comment_list_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true flag selects the writing page instead of this list, and the bundle
                // carries the same content identifiers.
                Go2Util.goToComment(mContext, sign, true, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadComments();
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        // Values come straight from the bundle and are null for keys the opener did not set.
        params.put("content_id", bundle.getString("content_id"));
        params.put("cmid", bundle.getString("cmid"));
        params.put("mod_uniqueid", bundle.getString("mod_uniqueid"));
        params.put("app_uniqueid", bundle.getString("app_uniqueid"));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The new list is swapped in before notifyDataSetChanged, so the adapter redraws
                // from the new data.
                mComments = JsonUtil.getCommentBeanList(result);
                mAdapter.notifyDataSetChanged();
                Util.setVisibility(mEmptyView, mComments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String url) {
                // A failed load keeps whatever was shown before. The empty view appears only if
                // there was nothing.
                Util.setVisibility(mEmptyView, mComments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mComments.size();
        }

        @Override
        public Object getItem(int position) {
            return mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are always CommentBaseView, so a recycled convertView can be cast directly.
            CommentBaseView view = (CommentBaseView) convertView;
            // One-time setup for a new row: inflate its layout into it, give it the module context
            // and build its child views. Recycled rows skip this.
            if (view == null) {
                view = new CommentBaseView(mContext);
                LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, view, true);
                view.init(mContext, sign, fdb);
                view.setModuleData(module_data);
                view.initView();
                view.setBundle(bundle);
            }
            CommentBean bean = mComments.get(position);
            // Only the data and click handling change per position; the list size and position are
            // passed along.
            view.setData(bean, 0, mComments.size(), position, false);
            view.setListener(bean);
            return view;
        }
    }
}
