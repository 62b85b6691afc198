/*
 * Shows harvest items whose holder class is chosen from each item's cssid and built by reflection
 * from a class name that ends with the view type number. A full bind configures the holder in a
 * fixed order of setter calls followed by initView, setData and resetView. A bind with payloads
 * only refreshes the item's subscribe data. The sign, module data, class name, subscribe-view flag
 * and video listener given to the adapter are passed to every holder on each full bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.Harvest6BaseHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;
import java.util.Map;

public class ModHarvestStyle6Adapter extends BaseSimpleSmartRecyclerAdapter<Harvest6ItemBean, Harvest6BaseHolder> {
    private Map<String, String> module_data;
    private String sign;

    private OnClickEffectiveListener listener;

    private String className;
    /**
     * The subscribe view is shown by default until setShowSubscribeTextView(false) is called.
     */
    private boolean showSubscribeTextView = true;

    public ModHarvestStyle6Adapter(Context context, Map<String, String> module_data, String sign, String className) {
        super(context);
        this.module_data = module_data;
        this.sign = sign;
        this.className = className;
    }

    /**
     * The listener is handed to each holder together with the row position on every full bind.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    public void setShowSubscribeTextView(boolean showSubscribeTextView) {
        this.showSubscribeTextView = showSubscribeTextView;
    }

    @Override
    public Harvest6BaseHolder getViewHolder(View view) {
        return new Harvest6BaseHolder(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // cssid 1, 2 and 4 map to view type 1, 3 to 2 and 5 to 3. An empty cssid or any other
        // number gives 0.
        Harvest6ItemBean bean = items.get(position);
        if (!TextUtils.isEmpty(bean.getCssid())) {
            switch (ConvertUtils.toInt(bean.getCssid())) {
                case 1:
                case 2:
                case 4:
                    return 1;
                case 3:
                    return 2;
                case 5:
                    return 3;
            }
        }
        return 0;
    }

    @Override
    public Harvest6BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLightMode) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(Harvest6BaseHolder holder, int position, List<Object> payloads) {
        // start is the offset of header rows before the first item, and it is subtracted below to
        // turn a row position into an index in items.
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // Empty payloads mean a full rebind. A non-empty payload list, as sent by a
        // notifyItemChanged call with a payload, only updates the subscribe state and leaves the
        // rest of the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.setSubscribeData(items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(Harvest6BaseHolder holder, int position, boolean isLightMode) {
        super.onBindViewHolder(holder, position, isLightMode);
        onBindViewHolderAction(holder, position);
    }

    public void onBindViewHolderAction(Harvest6BaseHolder holder, int position) {
        // Any exception in the sequence is caught and printed, so a failing item leaves its holder
        // partly set up instead of stopping the list.
        try {
            Harvest6ItemBean dataBean = items.get(position);
            holder.setSign(sign);
            holder.setClassName(className);
            holder.setShowSubscribeTextView(showSubscribeTextView);
            holder.initView();
            holder.setCssid(dataBean.getCssid());
            holder.setModuleData(module_data);
            holder.setImageSize();
            holder.setData(dataBean);
            holder.resetView();
            holder.setVideoListener(listener, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Harvest6BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        // The holder class name is built from the view type; for example, view type 2 loads
        // Harvest6ViewHolder2 through its (Context, ViewGroup) constructor. If that class cannot
        // be built, Harvest6ViewHolder1 is used, and if that also fails the method returns null.
        Harvest6BaseHolder holder = (Harvest6BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest6ViewHolder" + viewType,
                new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        if (holder == null) {
            holder = (Harvest6BaseHolder) getInstance("com.zenbefen.android.factory.views.Harvest6ViewHolder1",
                    new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }
        return holder;
    }

    /**
     * 反射构造对象
     */
    public Object getInstance(String className, Class[] paramClass, Object[] values) {
        try {
            Class aClass = Class.forName(className);
            return aClass.getConstructor(paramClass).newInstance(values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
