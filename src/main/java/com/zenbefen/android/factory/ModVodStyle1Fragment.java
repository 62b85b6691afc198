/*
 * Shows a video-on-demand module page: a header slider of featured items above a grid list of
 * items in rows of two or three columns. onStart calls loadHeader, which fills header_items from
 * the local cache and then from the "column" request, and setHeader passes them to the slider and
 * calls listViewLayout.firstLoad(). The grid is filled through onLoadMore, the DataLoadListener
 * callback registered with listViewLayout, which reads the "ccolumn" cache and request into
 * MyAdapter; its success sets dataIsInView so later onStart calls skip reloading. The header
 * arrows post messages to handler to page the slider, and taps on slider images or grid cells open
 * a detail page through Go2Util.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ModVodStyle1Fragment extends BaseSimpleFragment implements DataLoadListener,ModuleBackEvent  {

    private ImageView leftBtn;
    private ImageView rightBtn;
    private ListViewLayout listViewLayout;
    /**
     * Header items from the "column" response. This stays null until a cache hit or a successful
     * request, so the handler, setHeader and loadHeader's error path all check it.
     */
    private ArrayList<VodBean> header_items;
    private SliderImageViewBase slideImageView;
    /**
     * Value of attrs/listCellStyle that selects two columns; any other value gives three.
     */
    private static final int STYLE_TWO = 1;
    private int listItemStyle = 0;
    private String fid;
    private String fid_name;
    private boolean showTime;
    private RelativeLayout mContentView;
    /**
     * Set to true in the finally of the list request's success callback, even when the response
     * fails validation. While it is false, each onStart shows the loading layout and calls
     * loadHeader again.
     */
    private boolean dataIsInView = false;
    /**
     * Slider height as a fraction of its width. getContentView overwrites this with
     * attrs/CompSlider/slider_aspect_ratio, which defaults to 0.563.
     */
    private float cardScale = 0.506f;
    /**
     * The "id" argument, sent as &id= on the header request; fid goes on the list request instead.
     */
    private String id_2;


    /**
     * Pages the slider one step: what 0 moves back and what 1 moves forward. Both check
     * slideImageView for null, because it is null when CompUtil.getSliderImage returned null, and
     * the arrows still post messages then.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Going back stops at position 0, so a tap on the first page does nothing.
                if (slideImageView != null && slideImageView.getCurrentPos() > 0) {
                    slideImageView.getPager().setCurrentItem(
                            slideImageView.getCurrentPos() - 1);
                }
            } else if (msg.what == 1) {
                // Going forward is bounded by header_items and does nothing until it is loaded.
                if (slideImageView != null && header_items != null
                        && slideImageView.getCurrentPos() < header_items.size()) {
                    slideImageView.getPager().setCurrentItem(
                            slideImageView.getCurrentPos() + 1);
                }
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Order matters here. listItemStyle must be read before new MyAdapter(), because its
     * constructor fixes the column count and image size from it. leftBtn and rightBtn must also be
     * found before setListener dereferences them.
     */
    @Override
    protected View getContentView(LayoutInflater mFactoryInflater) {
        RelativeLayout layout = (RelativeLayout) mFactoryInflater.inflate(R.layout.main_layout, null);

        // attrs/showTime decides whether grid cells show their update time; MyAdapter reads it
        // when it creates each row view.
        showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1"));
        String scaleStr = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // Float.parseFloat throws NumberFormatException if the configured ratio is not a number,
        // and nothing here catches it.
        cardScale = Float.parseFloat(scaleStr);

        listItemStyle = ConfigureUtils.getMultiNum(module_data,"attrs/listCellStyle", 0);
        int backGroudColor = ConfigureUtils.getMultiColor(module_data,"attrs/listBackground", "");
        layout.setBackgroundColor(backGroudColor);

        View space = layout.findViewById(R.id.space);
        space.setVisibility(View.GONE);

        // fid selects the list and id_2 the header, while fid_name becomes the action bar title in
        // initActionBar.
        if (getArguments() != null) {
            fid = getArguments().getString("fid");
            fid_name = getArguments().getString("fid_name");
            id_2 = getArguments().getString("id");
        }


        initBaseViews(layout);

        // Uses attrs/menuActualHeight, falling back to attrs/menuHeight and then 0, and converts
        // it with Util.toDip before passing it to ListViewLayout.
        int menuHeight=ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight",ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight",0));
        menuHeight= Util.toDip(menuHeight);
        listViewLayout = new ListViewLayout(mContext,null, 0, menuHeight);
        View header = mFactoryInflater.inflate(R.layout.vod_style1_header, null);
        RelativeLayout heaser_slidelayout = (RelativeLayout)header.findViewById(R.id.vod_header_slidelayout);

        slideImageView = CompUtil.getSliderImage(mContext, module_data);
        leftBtn = (ImageView) header.findViewById(R.id.vod_header_left_btn);
        rightBtn = (ImageView) header.findViewById(R.id.vod_header_right_btn);

        // Without a slider, the header still holds both arrow buttons, and the handler then
        // ignores their messages.
        if(slideImageView != null){
            heaser_slidelayout.addView(slideImageView);
        }

        listViewLayout.setHeaderView(header);
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new MyAdapter());
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.getListView().setPullLoadEnable(false);
        // Index 0 puts the list first among the layout's children, so any other children are drawn
        // above it.
        layout.addView(listViewLayout, 0);

        setListener();

        return layout;
    }

    /**
     * Keeps the base title unless a fid_name argument was passed.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if(!TextUtils.isEmpty(fid_name)) {
            actionBar.setTitle(fid_name);
        }
    }


    /**
     * The reload runs on every start until a list response has arrived.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            loadHeader();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }

    }

    /**
     * Tapping the failure layout retries the header load and switches back to the loading layout.
     * The arrows don't move the pager themselves; they post messages to handler.
     */
    protected void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadHeader();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        leftBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                handler.sendEmptyMessage(0);
            }
        });

        rightBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Builds the list URL from the "ccolumn" API, adding &fid= when fid is set. The same URL is
     * the cache key for Util.find and Util.save. Cached data is shown first, replacing the
     * adapter's items, and the network request is sent whether or not the cache hit.
     */
    @Override
    public void onLoadMore(final DataListView l, final boolean isRefresh) {
        String params = "";
        if (!Util.isEmpty(fid)) {
            params += "&fid=" + fid;
        }
        final String url = ConfigureUtils.getUrl(api_data, "ccolumn") + params;
        final DataListAdapter adapter = l.getAdapter();
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);

        // A cache hit also hides the loading and failure layouts, so cached items show while the
        // request runs.
        if (dbListBean != null) {

            try {
                // If the cached data fails to parse, the exception is thrown before clearData, so
                // the adapter keeps its items until the request answers.
                ArrayList<VodBean> items = VodJsonParse.getVodList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(items);
            } catch (Exception e) {
            } finally {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String s) {
                try {
                    // A return here still runs the finally below, so invalid data still sets
                    // dataIsInView and calls showData.
                    if(!ValidateHelper.isValidData(mActivity,s)){
                        return;
                    }
                    // Only refresh responses are written to the cache, so responses with isRefresh
                    // false never replace the cached data.
                    if(isRefresh){
                        Util.save(fdb, DBListBean.class, s, url);
                    }
                    ArrayList<VodBean> items = VodJsonParse.getVodList(s);
                    // An empty refresh keeps whatever the adapter already shows, such as cached
                    // items. An empty non-refresh load shows the no-more-data toast instead.
                    if (items.size() == 0) {
                        if(!isRefresh){
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        // clearData does not notify the adapter; appendData on the next line does.
                        if(isRefresh){
                            adapter.clearData();
                        }
                        adapter.appendData(items);
                    }
                } catch (Exception e) {
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {


            // The error path only shows the failure message. It leaves dataIsInView false, so the
            // next onStart reloads.
            @Override
            public void errorResponse(String code) {
                ValidateHelper.showFailureError(mActivity,code);

            }
        });
    }

    /**
     * Works like onLoadMore but for the header. The URL and cache key are "column" plus &id= when
     * id_2 is set, a cache hit is parsed and shown through setHeader at once, and the request is
     * always sent. Unlike the list, every valid header response is saved to the cache.
     */
    public void loadHeader(){
        String params = "";
        if(!Util.isEmpty(id_2)){
            params+="&id="+id_2;
        }
        final String url = ConfigureUtils.getUrl(api_data, "column")+params;

        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if(dbListBean != null){
            try {
                header_items = VodJsonParse.getVodDetailList(dbListBean.getData());
                setHeader();
            } catch (Exception e) {
            } finally{
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String s) {
                try {
                    // With invalid data the header stays as it was, but firstLoad is still called
                    // on the list.
                    if(!ValidateHelper.isValidData(mActivity,s)){
                        listViewLayout.firstLoad();
                        return;
                    }
                    Util.save(fdb, DBListBean.class, s, url);
                    header_items= VodJsonParse.getVodDetailList(s);
                    setHeader();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            // The failure layout appears only if no header items exist, for example when nothing
            // was cached, and its click listener retries. If cached items were shown, firstLoad is
            // called instead, which makes a second call after the one in setHeader.
            @Override
            public void errorResponse(String code) {
                ValidateHelper.showFailureError(mActivity,code);
                mRequestLayout.setVisibility(View.GONE);
                if(header_items == null || header_items.size()== 0){
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }else{
                    listViewLayout.firstLoad();
                }

            }
        });
    }

    /**
     * Calls listViewLayout.firstLoad() before checking header_items, so the list starts even with
     * an empty header. Each title is the name in 《》 followed by the update text.
     * content_update_time is read as seconds and multiplied by 1000, so "86400" becomes 86400000
     * ms, one day after the epoch, shown as month and day. If the value is missing or not a
     * number, the title is just 《name》.
     */
    private void setHeader(){
        listViewLayout.firstLoad();
        if(header_items != null && header_items.size()>0){
            int image_count = header_items.size();
            ArrayList<String> titles = new ArrayList<>();
            for (VodBean item : header_items) {
                String extraStr="";
                try {
                    extraStr = getString(R.string.vod_update_to)+new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(item.getContent_update_time())*1000));
                } catch (Exception e) {
                }
                titles.add("《"+item.getName()+"》"+extraStr);
            }

            if(slideImageView != null){
                // The slider takes the full screen width, and its height is that width times
                // cardScale. With a width of 1080 and 0.563, the height is 608.04, cast to 608.
                slideImageView.setAttr(mContext, module_data,Variable.WIDTH,(int)(Variable.WIDTH*cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);
                // The callback loads each page's image at the slider's size and tags the ImageView
                // with its VodBean, which goDetail reads back on tap.
                slideImageView.setImages(image_count, new LoadImageCallback() {

                    @Override
                    public void loadImage(int postion, SliderImageViewItem item) {
                        ImageView imageView = item.getImageView();
                        ImageLoaderUtil.loadingImg(mContext, header_items.get(postion).getIndexpic(), imageView,ImageLoaderUtil.loading_400,Variable.WIDTH,(int)(Variable.WIDTH*cardScale));
                        imageView.setTag(header_items.get(postion));
                        imageView.setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                goDetail(v);
                            }
                        });

                    }
                });

                slideImageView.show(mContext);
            }
        }
    }

    /**
     * Audio items (is_audio "1") open VodAudioDetails. Other items open ModVodStyle1Detail1 only
     * when module_id is empty, so a tap on one with a module_id does nothing. TextUtils.equals
     * treats a null is_audio as not audio.
     */
    private void goDetail(View v){
        VodBean info = (VodBean) v.getTag();
        String name = info.getName();
        String id = info.getId();

        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("name", name);

        if(TextUtils.equals("1",info.getIs_audio())){
            Go2Util.goTo(mContext, Go2Util.join(sign, "VodAudioDetails", maps), info.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
        } else {
            if(Util.isEmpty(info.getModule_id())) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVodStyle1Detail1", maps), info.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
            }
        }
    }

    /**
     * Implements ModuleBackEvent with no action.
     */
    @Override
    public void goBack() {

    }

    /**
     * Used by the grid cells. Unlike goDetail, it joins on module_data's "uniqueid" instead of
     * sign, passes is_audio as a parameter and does not check module_id.
     */
    private void goVodDetail(VodBean vodBean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", vodBean.getId());
        params.put("name", vodBean.getName());
        params.put("is_audio",vodBean.getIs_audio());
        if(vodBean.getIs_audio().equals("1")){
            Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", params), vodBean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
        }else {
            Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle1Detail1", params), vodBean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle1", ""), null);
        }
    }
    @Override
    protected boolean isBelowActionBar() {
        return true;
    }
    /**
     * Holds up to three cells per row. Views missing from the inflated layout stay null from
     * findViewById, which is why getView and the click setup check for null.
     */
    static class ViewHolder {
        LinearLayout mLayout01, mLayout02, mLayout03;
        ImageView mImage01, mImage02, mImage03;
        TextView mName01, mName02, mName03;
        TextView mTime01, mTime02, mTime03;
    }

    /**
     * Stores the VodBean items as a flat list and presents them as rows: row i shows items
     * i*columnCount through i*columnCount+columnCount-1.
     */
    private class MyAdapter extends DataListAdapter {
        private ArrayList<VodBean> items = new ArrayList<>();
        private int imgWidth, imgHeight;
        private int columnCount = 3;

        /**
         * The image width is the screen width minus Util.toDip(50), split across the columns. If
         * that margin is 150 and the width is 1080, three columns give 930/3 = 310 by 207 (scale
         * 0.67, truncated), and two columns give 465 by 279 at 0.6.
         */
        public MyAdapter() {
            this.imgWidth = (Variable.WIDTH - Util.toDip(50)) / 3;
            if (listItemStyle == STYLE_TWO) {
                this.imgWidth = (Variable.WIDTH - Util.toDip(50)) / 2;
            }
            this.imgHeight = (int) (this.imgWidth * getImgScale());
            this.columnCount = listItemStyle == STYLE_TWO ? 2 : 3;
        }

        @Override
        public void appendData(ArrayList data) {
            items.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Empties the list without notifyDataSetChanged; callers in this class always follow it
         * with appendData, which notifies.
         */
        @Override
        public void clearData() {
            items.clear();
        }

        /**
         * Always returns null, because rows are bound straight from items in getView.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getCount() {
            // The number of rows is the ceiling of items divided by columns. For example, 7 items
            // in 3 columns give (7+2)/3 = 3 rows. With 0 items, there are 0 rows.
            return (items.size() + columnCount - 1) / columnCount;
        }


        /**
         * Reuses the row's ViewHolder when a view is recycled. The time views' visibility is set
         * only on creation, since showTime changes only in getContentView. The image size is
         * applied on each bind, and the row is then filled by the two- or three-column method.
         */
        @SuppressLint({ "SimpleDateFormat", "InflateParams" })
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
                holder.mLayout01 = (LinearLayout) view.findViewById(R.id.vodstyl1_list_item_layout01);
                holder.mLayout02 = (LinearLayout) view.findViewById(R.id.vodstyl1_list_item_layout02);
                holder.mLayout03 = (LinearLayout) view.findViewById(R.id.vodstyl1_list_item_layout03);
                holder.mImage01 = (ImageView) view.findViewById(R.id.vodstyl1_list_item_img01);
                holder.mImage02 = (ImageView) view.findViewById(R.id.vodstyl1_list_item_img02);
                holder.mImage03 = (ImageView) view.findViewById(R.id.vodstyl1_list_item_img03);
                holder.mName01 = (TextView) view.findViewById(R.id.vodstyl1_list_item_name01);
                holder.mName02 = (TextView) view.findViewById(R.id.vodstyl1_list_item_name02);
                holder.mName03 = (TextView) view.findViewById(R.id.vodstyl1_list_item_name03);
                holder.mTime01 = (TextView) view.findViewById(R.id.vodstyl1_list_item_time01);
                holder.mTime02 = (TextView) view.findViewById(R.id.vodstyl1_list_item_time02);
                holder.mTime03 = (TextView) view.findViewById(R.id.vodstyl1_list_item_time03);


                Util.setVisibility(holder.mTime01, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime02, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime03, showTime ? View.VISIBLE : View.INVISIBLE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // One params object is shared by all three images, so every cell image in the row gets
            // the same size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);

            if (holder.mImage01 != null) {
                holder.mImage01.setLayoutParams(params);
            }
            if (holder.mImage02 != null) {
                holder.mImage02.setLayoutParams(params);
            }
            if (holder.mImage03 != null) {
                holder.mImage03.setLayoutParams(params);
            }

            if(listItemStyle == STYLE_TWO){
                showStyleTwo(i,holder);
            }else{
                showStyleThree(i,holder);
            }

            return view;
        }

        /**
         * Only the final row can be partial. It is the row where i equals items.size() /
         * columnCount, and size mod 3 decides how many cells to fill. With 8 items there are 3
         * rows; row 2 holds indices 6 and 7, so the third cell is hidden. With 7 items, row 2
         * holds only index 6. The first cell is never hidden, since every row has at least one
         * item.
         */
        private void showStyleThree(final int i,ViewHolder holder){
            final int index01 = i * (columnCount);
            final int index02 = i * (columnCount) + 1;
            final int index03 = i * (columnCount) + 2;
            try {
                VodBean vod01;
                VodBean vod02;
                VodBean vod03;

                if (i == items.size() / columnCount) {
                    if (items.size() % columnCount == 0) {
                        vod01 = items.get(index01);
                        vod02 = items.get(index02);
                        vod03 = items.get(index03);
                        setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                        setItemData(vod02, holder.mImage02, holder.mName02, holder.mTime02);
                        setItemData(vod03, holder.mImage03, holder.mName03, holder.mTime03);
                    } else if (items.size() % columnCount == 2) {
                        vod01 = items.get(index01);
                        vod02 = items.get(index02);
                        setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                        setItemData(vod02, holder.mImage02, holder.mName02, holder.mTime02);
                        holder.mLayout02.setVisibility(View.VISIBLE);
                        holder.mLayout03.setVisibility(View.INVISIBLE);
                    } else { // 针对尾部少于3个元素的情况 需要设置剩下的view为INVISIBLE 不然会显示上一次的item元素
                        vod01 = items.get(index01);
                        setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                        holder.mLayout03.setVisibility(View.INVISIBLE);
                        holder.mLayout02.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Full rows make both later cells visible again, since a recycled view may
                    // come from a partial last row.
                    holder.mLayout03.setVisibility(View.VISIBLE);
                    holder.mLayout02.setVisibility(View.VISIBLE);
                    vod01 = items.get(index01);
                    vod02 = items.get(index02);
                    vod03 = items.get(index03);
                    setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                    setItemData(vod02, holder.mImage02, holder.mName02, holder.mTime02);
                    setItemData(vod03, holder.mImage03, holder.mName03, holder.mTime03);
                }
            } catch (Exception e) {
            }


            // Listeners are set on every bind and capture this row's indices, so a recycled row
            // opens its current items, not those it showed before.
            if (null != holder.mLayout01) {
                holder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean = items.get(index01);
                        goVodDetail(vodBean);

                    }
                });
            }
            if (null != holder.mLayout02) {
                holder.mLayout02.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean = items.get(index02);
                        goVodDetail(vodBean);

                    }
                });
            }
            if (null != holder.mLayout03) {
                holder.mLayout03.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean = items.get(index03);
                        goVodDetail(vodBean);

                    }
                });
            }

        }
        /**
         * Uses the same scheme with two cells. With 5 items there are 3 rows, and row 2, where i
         * equals 5 / 2, shows only index 4.
         */
        private void showStyleTwo(final int i,ViewHolder holder){
            final int index01 = i * (columnCount);
            final int index02 = i * (columnCount) + 1;
            try {
                VodBean vod01;
                VodBean vod02;

                if (i == items.size() / columnCount) {
                    if (items.size() % columnCount == 0) {
                        vod01 = items.get(index01);
                        vod02 = items.get(index02);
                        setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                        setItemData(vod02, holder.mImage02, holder.mName02, holder.mTime02);
                    } else { // 针对尾部少于2个元素的情况 需要设置剩下的view为INVISIBLE 不然会显示上一次的item元素
                        vod01 = items.get(index01);
                        setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                        holder.mLayout02.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Restores the second cell, which a partial last row may have hidden on this
                    // recycled view.
                    holder.mLayout02.setVisibility(View.VISIBLE);
                    vod01 = items.get(index01);
                    vod02 = items.get(index02);
                    setItemData(vod01, holder.mImage01, holder.mName01, holder.mTime01);
                    setItemData(vod02, holder.mImage02, holder.mName02, holder.mTime02);
                }
            } catch (Exception e) {
            }

            if (null != holder.mLayout01) {
                holder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean = items.get(index01);
                        goVodDetail(vodBean);

                    }
                });
            }
            if (null != holder.mLayout02) {
                holder.mLayout02.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean = items.get(index02);
                        goVodDetail(vodBean);

                    }
                });
            }

        }

        @SuppressLint("SimpleDateFormat")
        private void setItemData(VodBean vodBean, ImageView image, TextView name, TextView time) {
            Util.setText(name, vodBean.getName());
            try {
                Util.setText(time,getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean.getContent_update_time())*1000)));
            } catch (Exception e) {
            }
            if (image != null) {
                ImageLoaderUtil.loadingImg(mContext, vodBean.getIndexpic(), image, imgWidth, imgHeight);
            }
        }

        private int getLayoutRes(){

            int res = R.layout.vod_style1_list_item_three;
            if(listItemStyle == STYLE_TWO){
                res = R.layout.vod_style1_list_item_two;
            }
            return res;
        }

        private float getImgScale(){
            float scale = 0.67f;
            if(listItemStyle == STYLE_TWO){
                scale = 0.6f;
            }
            return scale;
        }
    }


}
