/*
 * Renders a square grid tile holding a 56dp image and an account name whose font size and line
 * breaks depend on the name's length; tapping the tile opens the bean's link url. setImageSize
 * must run before setData, because setData sizes the tile from itemWidth. setData does not call
 * the base version, so the base index_img and name title are not applied here.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class HarvestStyle1ItemView2 extends HarvestStyle1ItemViewBase {

	/**
	 * The tile's side length, computed in setImageSize.
	 */
	private int itemWidth;
	private int itemHeight;
	private int fontWidth;

	public static HarvestStyle1ItemView2 getInstance(Context context) {
		return new HarvestStyle1ItemView2(context);
	}

	public HarvestStyle1ItemView2(Context context) {
		super(context);
	}

	@Override
	protected int getResId() {
		return R.layout.harvest1_item2;
	}

	@Override
	public void setImageSize() {
		imgWidth = Util.toDip(56);
		imgHeight = Util.toDip(56);
		// Half of the screen width left after 90dp, 30dp and 0.5dp are removed. For example, WIDTH
		// 1080 with conversions of 270, 90 and 2 px gives (1080 - 362) / 2 = 359.
		itemWidth = (Variable.WIDTH - Util.toDip(90) - Util.toDip(30) - Util.dip2px(0.5f)) / 2;
	}

	@Override
	public void setData(RVBaseViewHolder holder, final ModHarvestDetailBean bean, int position) {
		((RelativeLayout) holder.retrieveView(R.id.item_layout)).getLayoutParams().width = itemWidth;
		((RelativeLayout) holder.retrieveView(R.id.item_layout)).getLayoutParams().height = itemWidth;
		holder.setTextView(R.id.title_tv, bean.getAccount_name());
		TextView tv = (TextView) holder.retrieveView(R.id.title_tv);
		// UNSPECIFIED specs measure the text at its natural single-line width, so it can be
		// compared with the tile width.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tv.measure(w, h);
		int width = tv.getMeasuredWidth();
		// The account name must be non-null. Names of up to 8 chars keep their size unless they
		// are wider than the tile, in which case they drop to 14sp.
		if (bean.getAccount_name().length() <= 8) {
			if (width > itemWidth) {
				tv.setTextSize(14);
			}
		} else if (bean.getAccount_name().length() <= 13) {
			tv.setTextSize(14);
			StringBuilder stringBuilder = new StringBuilder(bean.getAccount_name());
			// Names of 9 to 13 chars break after the fifth char, so "ABCDEFGHIJ" becomes
			// "ABCDE\nFGHIJ". The branch guarantees the length exceeds 5.
			stringBuilder.insert(5, "\n");
			tv.setText(stringBuilder.toString());
		} else if (bean.getAccount_name().length() > 13) {
			// Names longer than 13 chars use 13sp, are capped at 13 ems, get the same break after
			// the fifth char, and are ellipsized at the end.
			tv.setTextSize(13);
			tv.setMaxEms(13);
			StringBuilder stringBuilder = new StringBuilder(bean.getAccount_name());
			stringBuilder.insert(5, "\n");
			tv.setText(stringBuilder.toString());
			tv.setEllipsize(TextUtils.TruncateAt.END);
		}
		// The image goes into index2_img at the 56dp size set in setImageSize.
		holder.setImageView(R.id.index2_img, bean.getIndexpic(), imgWidth, imgHeight);
	}
	@Override
	public void setListener(final RVBaseViewHolder holder, final ModHarvestDetailBean bean) {
		super.setListener(holder, bean);
		holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, "", bean.getLinkurl(), "", null);
			}
		});
	}
}
