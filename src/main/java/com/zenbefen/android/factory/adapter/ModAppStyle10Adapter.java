/*
 * Lays out module entries two per row. Each element of items is a List<ModuleBean>: its first bean
 * fills the left cell, and a second bean, if there are exactly two, fills the right. Each cell
 * shows a square background picture, a 30dp icon and a name. A tap opens that module's route or
 * outlink through Go2Util, and for any other list size the right cell is made invisible so the
 * left cell keeps its half of the row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.List;
import java.util.Map;

public class ModAppStyle10Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

	private Context mContext;
	private Map<String, String> module_data;
	private String sign;
	private int picWidth;

	public ModAppStyle10Adapter(Context context, String sign) {
		super(context);
		this.mContext = context;
		this.sign = sign;
		// Module settings are looked up by sign when the adapter is built.
		this.module_data = ConfigureUtils.getModuleData(sign);

		
		// Side of each square cell: half of the screen width minus 34dp; with WIDTH 1080 and
		// toDip(34) = 102 this is 489.
		picWidth = (Variable.WIDTH - Util.toDip(34))/2;
	}

	@Override
	public RVBaseViewHolder getViewHolder(View view) {
		return new RVBaseViewHolder(view);
	}

	@Override
	public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = inflater.inflate(R.layout.app10_item, null,false);
		return new RVBaseViewHolder(view);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RVBaseViewHolder itemHolder, int position, boolean isItem) {
		super.onBindViewHolder(itemHolder, position, isItem);

		// Each row entry must be a non-empty List<ModuleBean>; an empty list throws on get(0).
		List<ModuleBean> list = (List<ModuleBean>) items.get(position);
		final ModuleBean bean01 = list.get(0);
		ImageView bgImg = itemHolder.retrieveView(R.id.app10_bg1);
		// The background height is set to picWidth, giving a square that matches the image
		// request.
		bgImg.getLayoutParams().height = picWidth;
		itemHolder.setImageView(R.id.app10_bg1, bean01.getIcon2(),picWidth,picWidth);
		itemHolder.setImageView(R.id.app10_icon1, bean01.getIcon1(),Util.toDip(30),Util.toDip(30));

		itemHolder.setTextView(R.id.app10_name1, bean01.getName());
		
		// Only a list of exactly two fills the right cell; three or more beans also take the else
		// branch.
		if(list.size() == 2){
			// The right cell is shown again here, because a recycled row may have had it hidden.
			itemHolder.setVisibility(R.id.app10_layout2, true);
			final ModuleBean bean02 = list.get(1);
			bgImg = itemHolder.retrieveView(R.id.app10_bg2);
			bgImg.getLayoutParams().height = picWidth;
			
			itemHolder.setImageView(R.id.app10_bg2, bean02.getIcon2(),picWidth,picWidth);
			itemHolder.setImageView(R.id.app10_icon2, bean02.getIcon1(),Util.toDip(30),Util.toDip(30));
			itemHolder.setTextView(R.id.app10_name2, bean02.getName());
			
			// 绑定事件
			itemHolder.setOnClickListener(R.id.app10_layout2, new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// The route is built from the module id with an empty name, and the bean's
					// outlink is passed alongside it.
					Go2Util.goTo(mContext, Go2Util.join(bean02.getModule_id(), "", null), bean02.getOutlink(), "", null);
				}
			});
			
		}else{
			itemHolder.setVisibility(R.id.app10_layout2, View.INVISIBLE);
		}
		
		// 绑定事件 
		itemHolder.setOnClickListener(R.id.app10_layout1, new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Each bind attaches a new listener that captures the current first bean, so a
				// recycled row opens the right module.
				Go2Util.goTo(mContext, Go2Util.join(bean01.getModule_id(), "", null), bean01.getOutlink(), "", null);
			}
		});
	}

}
