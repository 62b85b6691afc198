/*
 * Shows a pull-to-refresh, paged list of items parsed from the module's "politics_column" API,
 * requesting pages by offset and count. getContentView builds the list and adapter and starts a
 * refresh, and the list then calls back into onLoadMore for every refresh or next page. On a
 * refresh with an empty list, a copy cached under the same URL is shown first. The network
 * response then replaces that copy and is saved as the new cache. Each callback ends by choosing
 * the data, empty or failure state from the adapter's item count.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModPoliticiansStyle2WorkerAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.Politicians2JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModPoliticiansStyle2WorkerFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private ModPoliticiansStyle2WorkerAdapter adapter;
    private RecyclerViewLayout recyclerViewLayout;
    private ArrayList<Politicians2Bean> politiciansWorkerData;

    /**
     * Builds the fragment with the module sign stored under the "sign" argument key.
     */
    public static final ModPoliticiansStyle2WorkerFragment newInstance(String sign){
        ModPoliticiansStyle2WorkerFragment fragment = new ModPoliticiansStyle2WorkerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign",sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh list on every call and detaches it from any parent it still has, because a
     * view can only be returned once it has no parent.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        initViews();
        ViewGroup viewGroup = (ViewGroup) recyclerViewLayout.getParent();
        if (viewGroup!=null){
            viewGroup.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }


    /**
     * Order matters here: the adapter and load listener are attached before startRefresh, since
     * the refresh goes straight to onLoadMore and reads the adapter's item count.
     */
    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        adapter = new ModPoliticiansStyle2WorkerAdapter(mContext,sign);
        // Adds a 10dp gap below every item.
        recyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Util.dip2px(10);
            }
        });
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.startRefresh();

    }

    /**
     * A refresh always asks for offset 0, and loading more asks from the current item count. For
     * example, with 20 items shown the next request carries offset=20 and count=DEFAULT_COUNT.
     */
    @Override
    public void onLoadMore(RecyclerListener loadCall, final boolean isRefresh) {
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        final String url  = ConfigureUtils.getUrl(api_data,"politics_column")+"&offset="+offset+"&count="+Variable.DEFAULT_COUNT;
        // The cache is read only on the first load, a refresh with nothing shown, so the user sees
        // earlier data while the request is in flight. The URL doubles as the cache key, so only
        // the offset-0 page is ever cached or read back.
        if (isRefresh && adapter.getAdapterItemCount() ==0){
            DBListBean dbListBean  = (DBListBean)Util.find(fdb, DBListBean.class,url);
            if (dbListBean != null) {
                String dbData = dbListBean.getData();
                if (!Util.isEmpty(dbData)) {
                    ArrayList<Politicians2Bean> dbList = Politicians2JsonUtil.getPoliticiansWorkerData(dbData);
                    if (dbList != null && dbList.size()>0){
                        adapter.clearData();
                        adapter.appendData(dbList);
                        if (adapter.getAdapterItemCount()>0){
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response on a refresh empties the list. On a load-more it keeps
                    // the existing rows, shows a "no more data" toast and turns off further
                    // paging. The finally block still picks the shown state after this return.
                    if (!ValidateHelper.isValidData(mActivity,response,false)){
                        if (isRefresh){
                            adapter.clearData();
                        }
                        if (!isRefresh){
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data),0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    // Only refresh responses are cached, matching the offset-0 lookup above.
                    if (isRefresh){
                        Util.save(fdb, DBListBean.class,response,url);
                    }
                    politiciansWorkerData = Politicians2JsonUtil.getPoliticiansWorkerData(response);
                    if(politiciansWorkerData != null && politiciansWorkerData.size() > 0){
                        if (isRefresh){
                            adapter.clearData();
                        }
                        adapter.appendData(politiciansWorkerData);
                    }else{
                        if (!isRefresh){
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data),0);
                        }
                    }
                    // Paging stays on only when a full page arrived. A page shorter than
                    // DEFAULT_COUNT means the end was reached. An empty result leaves the paging
                    // flag unchanged.
                    if (politiciansWorkerData!=null && politiciansWorkerData.size()>0){
                        recyclerViewLayout.setPullLoadEnable(politiciansWorkerData.size()>= Variable.DEFAULT_COUNT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if (adapter.getAdapterItemCount()>0){
                        recyclerViewLayout.showData(true);
                    }else {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (adapter.getAdapterItemCount()>0){
                    recyclerViewLayout.showData(true);
                }else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
