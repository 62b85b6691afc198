/*
 * Abstract FrameLayout base for the style 1 harvest item views. The constructor inflates the
 * subclass layout chosen by getResId. initConfig stores the adapter and loads the module and API
 * configuration for a sign. The default setData and loadImage draw the index image and the name.
 * Subclasses set imgWidth and imgHeight in setImageSize and add their own bindings and listeners.
 * getResId is called from this constructor, before any subclass field initialisers run, so it must
 * not depend on subclass fields.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.adapter.ModHarvestStyle1ContentAdapter;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public abstract class HarvestStyle1ItemViewBase extends FrameLayout implements IHarvestStyle1ItemView {

	protected LayoutInflater mLayoutInflater;
	protected Map<String, String> module_data;
	protected Context mContext;
	protected int imgWidth;
	protected int imgHeight;
	/**
	 * Parsed from the module's "api" entry; it is null when no module data exists for the sign.
	 */
	protected Map<String, String> api_data;
	protected ModHarvestStyle1ContentAdapter mAdapter;
	protected String sign;
	/**
	 * Set by initConfig and read by subclasses to hide their subscribe controls.
	 */
	protected boolean fuse_title;
	protected String isMixTitle;

	public HarvestStyle1ItemViewBase(Context context) {
		super(context);
		this.mContext = context;
		View view = LayoutInflater.from(this.mContext).inflate(getResId(), null);
		this.addView(view);
	}

	protected abstract int getResId();

	@Override
	public void initConfig(String sign, ModHarvestStyle1ContentAdapter adapter, String isMixTitle) {
		this.sign = sign;
		this.mAdapter = adapter;
		this.isMixTitle = isMixTitle;
		// Any non-empty isMixTitle, including "0", turns fuse_title on.
		fuse_title = !TextUtils.isEmpty(isMixTitle);
		module_data = ConfigureUtils.getModuleData(sign);
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
	}

	@Override
	public void setImageSize() {

	}

	@Override
	public void setData(RVBaseViewHolder holder, ModHarvestDetailBean bean, int position) {
		loadImage(holder, bean);
		holder.setTextView(R.id.title_tv, bean.getName());
	}

	protected void loadImage(RVBaseViewHolder holder, ModHarvestDetailBean bean) {
		// When index_img is present it must be a RoundedImageView; layouts without it skip the
		// resizing step.
		RoundedImageView imageView = (RoundedImageView) holder.retrieveView(R.id.index_img);
		if (imageView != null) {
			// The sizes stay 0 unless the subclass assigns them in setImageSize.
			imageView.getLayoutParams().width = imgWidth;
			imageView.getLayoutParams().height = imgHeight;
		}
		holder.setImageView(R.id.index_img, bean.getIndexpic(), imgWidth, imgHeight);
		holder.setTextView(R.id.title_tv, bean.getName());
	}

	@Override
	public void setListener(final RVBaseViewHolder holder, final ModHarvestDetailBean bean) {
	}

	/***
	 * @param strokeColor 外边框颜色
	 * @param roundRadius 边角的圆滑程度
	 */
	public Drawable getDrawableOfStroke(int strokeColor, int roundRadius) {
		// The fill is transparent, so only a 2px outline shows. The array holds an x and y radius
		// for each of the four corners, all set to roundRadius.
		GradientDrawable gradientDrawable = new GradientDrawable();
		//--设置背景色
		gradientDrawable.setColor(Color.TRANSPARENT);
		//-- 设置四角弧度
		gradientDrawable.setCornerRadii(new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
		//-- 设置边框,参数1表示加边线的宽度,参数2表示边线的颜色
		gradientDrawable.setStroke(2, strokeColor);
		return gradientDrawable;
	}
}
