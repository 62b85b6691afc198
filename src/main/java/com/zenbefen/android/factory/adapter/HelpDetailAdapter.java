/*
 * Shows help entries as rows with the member's avatar, name, title and relative creation time.
 * Card spacing and card color come from module_data attributes. The adapter keeps the caller's
 * list by reference; getCount reads it and addAll appends to it. getItem always returns null and
 * getItemId always returns 0, so callers must read entries from their own list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpDetailAdapter extends DataListAdapter {

	private List<HelpListBean> list = new ArrayList<>();
	private Context mContext;
	private Map<String, String> module_data;
	private String sign;

	/**
	 * module_data must not be null, because its "uniqueid" is read right away. The list is stored,
	 * not copied.
	 */
	public HelpDetailAdapter(Context mContext, Map<String, String> module_data, List<HelpListBean> list) {
		this.mContext = mContext;
		this.module_data = module_data;
		this.sign = module_data.get("uniqueid");
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * This appends to the list passed to the constructor, so the caller's list grows too.
	 */
	public void addAll(List<HelpListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.help_detail_list_item, null);
			holder.header = (ImageView) convertView.findViewById(R.id.item_header);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Spacing is read from configuration on every bind. New margins and the card color are
		// applied only when either value is positive, with no bottom margin. When both are 0, the
		// row keeps its layout values.
		int card_horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/card_horizontal_space","0"));
		int card_vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/card_vertical_space","0"));
		if(card_horizontal_space>0||card_vertical_space>0){
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setMargins(Util.parseSize320(card_horizontal_space), Util.parseSize320(card_vertical_space),
					Util.parseSize320(card_horizontal_space), 0);
			holder.item_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/card_color","#ffffff"));
			holder.item_layout.setLayoutParams(layout);
		}

		HelpListBean data = list.get(position);

		// The avatar is loaded at 33 dp with a default drawable, and without animation.
		ImageLoaderUtil.loadingImgWithOutAnim(mContext, data.getMember_avatar(), holder.header,
                R.drawable.help_info_user_avatar, Util.toDip(33), Util.toDip(33));
		holder.name.setText(data.getMember_name());
		holder.title.setText(data.getTitle());
		// create_time is in seconds, and appending "000" makes it milliseconds. An empty value
		// gives "000", which is 0. A null or non-numeric value leaves the time empty.
		try {
			holder.time.setText(HelpUtil.getRefrshTime(Long.parseLong(data.getCreate_time() + "000")));
		} catch (NumberFormatException e) {
			holder.time.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView header;
		TextView name, time, title;
		LinearLayout item_layout;
	}
}
