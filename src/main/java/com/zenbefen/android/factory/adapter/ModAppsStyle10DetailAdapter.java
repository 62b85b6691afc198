/*
 * Lists App10Bean entries, each as a 57dp index picture with its name. Tapping anywhere on the row
 * opens the bean's linkurl through Go2Util with an empty route. Rows are inflated from
 * app10_detail_item, and each bind rebinds the picture, the name and the listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.App10Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class ModAppsStyle10DetailAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
	
	private Context mContext;
	private Map<String, String> module_data;
	private String sign;
	private int picWidth;
	
	public ModAppsStyle10DetailAdapter(Context context, String sign) {
		super(context);
		this.mContext = context;
		this.sign = sign;
		this.module_data = ConfigureUtils.getModuleData(sign);

		
		// Half of the screen width minus 34dp; with WIDTH 1080 and toDip(34) = 102 this gives 489.
		picWidth = (Variable.WIDTH - Util.toDip(34))/2;
	}

	@Override
	public RVBaseViewHolder getViewHolder(View view) {
		return new RVBaseViewHolder(view);
	}

	@Override
	public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = inflater.inflate(R.layout.app10_detail_item, null,false);
		return new RVBaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RVBaseViewHolder itemHolder, int position, boolean isItem) {
		super.onBindViewHolder(itemHolder, position, isItem);

		// Each element of items must be an App10Bean, or this cast throws ClassCastException.
		final App10Bean bean = (App10Bean) items.get(position);
		
		// The picture is requested at a fixed 57dp square.
		itemHolder.setImageView(R.id.app10_detail_indexpic, bean.getIndexpic(),Util.toDip(57),Util.toDip(57));
		itemHolder.setTextView(R.id.app10_detail_name, bean.getName());
		
		itemHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// An empty route string means the link is driven by linkurl alone.
				Go2Util.goTo(mContext, "", bean.getLinkurl(), "", null);
			}
		});
	}
}
