/*
 * Renders one subscribable account row: a 56dp icon, a title from the base class, a subscriber
 * count and a subscribe toggle. A row click either opens an outlink or loads another app's
 * configuration. setData draws everything from the bean. The subscribe click puts the bean into a
 * subscribing state and calls ModHarvestSubscribeUtil to add or remove the subscription. Each
 * callback then restores the button, updates the bean's count and flag, and refreshes the adapter.
 * The bean's subscribing flag lets a row that is rebound during a request keep showing the
 * progress bar.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModHarvestSubscribeUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.math.BigDecimal;

public class HarvestStyle1ItemView1 extends HarvestStyle1ItemViewBase {

	public static HarvestStyle1ItemView1 getInstance(Context context) {
		return new HarvestStyle1ItemView1(context);
	}

	public HarvestStyle1ItemView1(Context context) {
		super(context);
	}

	@Override
	protected int getResId() {
		return R.layout.harvest1_item1;
	}

	@Override
	public void setImageSize() {
		// The icon is a square 56dp.
		imgWidth = Util.toDip(56);
		imgHeight = Util.toDip(56);
	}

	@Override
	public void setData(final RVBaseViewHolder holder, final ModHarvestDetailBean bean, int position) {
		super.setData(holder, bean, position);
		if (!TextUtils.isEmpty(bean.getCurrent_num())) {
			// Counts above 10000 are shown in units of ten thousand, rounded half-up to one
			// decimal: "12345" gives 1.2345, then 1.2, then "1.2万人订阅". Exactly 10000 still shows
			// "10000人订阅".
			if (ConvertUtils.toInt(bean.getCurrent_num()) > 10000) {
				float a = ConvertUtils.toFloat(bean.getCurrent_num()) / 10000;
				BigDecimal b = new BigDecimal(a);
				float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				holder.setTextView(R.id.subscribe_num, f1 + "万人订阅");
			} else {
				holder.setTextView(R.id.subscribe_num, bean.getCurrent_num() + "人订阅");
			}

		} else {
			holder.setTextView(R.id.subscribe_num, "");
		}

		// The subscribe control appears only when the bean carries a subscribe state and
		// initConfig was not given a mix-title value.
		if (!TextUtils.isEmpty(bean.getIs_subscribe()) && !fuse_title) {
			// While a request is in flight, the progress bar replaces the button, so a recycled
			// row rebinds in the same state.
			if (bean.isSubscribing()) {
				holder.setVisibility(R.id.harvest_item_progressbar, View.VISIBLE);
				holder.setVisibility(R.id.harvest_item_subscribe, View.GONE);
			} else {
				holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
				holder.setVisibility(R.id.harvest_item_subscribe, View.VISIBLE);
				// Only "1" means subscribed; any other value shows the subscribe icon.
				if ("1".equals(bean.getIs_subscribe())) {
					holder.setImageResource(R.id.harvest_item_subscribe, R.drawable.harvest_style1_subscribed);
				} else {
					holder.setImageResource(R.id.harvest_item_subscribe, R.drawable.harvest_style1_subscribe);
				}
			}
		} else {
			holder.setVisibility(R.id.harvest_item_subscribe, View.GONE);
			holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
		}
	}

	@Override
	public void setListener(final RVBaseViewHolder holder, final ModHarvestDetailBean bean) {
		super.setListener(holder, bean);
		// The cast requires this id to be an ImageView in harvest1_item1.
		final ImageView subscribe = (ImageView) holder.retrieveView(R.id.harvest_item_subscribe);
		subscribe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The button is hidden and the bean is marked subscribing before the request
				// starts, so it cannot be tapped again until a callback restores it.
				holder.setVisibility(R.id.harvest_item_progressbar, View.VISIBLE);
				subscribe.setVisibility(View.GONE);
				bean.setSubscribing(true);
				// Any flag other than "1" sends a subscribe request; "1" sends a removal.
				if (!"1".equals(bean.getIs_subscribe())) {
					ModHarvestSubscribeUtil.goSetSubscribe(mContext, api_data, bean.getId(),
							"com.zenbefen.android.factory.ModInformationStyle4Fragment",
							new ModHarvestSubscribeUtil.ISubscribeLustener() {
								@Override
								public void next() {
									try {
										// The count is increased locally. A null or non-numeric
										// count makes parseInt throw, and the count is then kept
										// as it is.
										bean.setCurrent_num(String.valueOf(Integer.parseInt(bean.getCurrent_num()) + 1));
									} catch (Exception e) {
										bean.setCurrent_num(bean.getCurrent_num());
									}
									bean.setIs_subscribe("1");
									holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
									subscribe.setVisibility(View.VISIBLE);
									bean.setSubscribing(false);
									// The whole adapter is refreshed 200 ms later, which rebinds
									// every row from the updated beans.
									Util.getHandler(mContext).postDelayed(new Runnable() {
										@Override
										public void run() {
											mAdapter.notifyDataSetChanged();
										}
									}, 200);
								}

								@Override
								public void error(String result) {
									// A "repeat" result is handled as already subscribed: the flag
									// becomes "1" and the count is unchanged. Any other error only
									// restores the button and leaves the flag and count alone.
									if (TextUtils.equals(result, "repeat")) {
										bean.setCurrent_num(bean.getCurrent_num());
										bean.setIs_subscribe("1");
										holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
										subscribe.setVisibility(View.VISIBLE);
										bean.setSubscribing(false);
										Util.getHandler(mContext).postDelayed(new Runnable() {
											@Override
											public void run() {
												mAdapter.notifyDataSetChanged();
											}
										}, 200);
									} else {
										holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
										subscribe.setVisibility(View.VISIBLE);
										bean.setSubscribing(false);
									}
								}

								@Override
								public void startSubscribe(boolean isDeal) {
									// Called with false, the row returns to its idle button
									// without touching the flag or count. Called with true, the
									// progress state stays until next or error arrives.
									if (!isDeal) {
										holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
										subscribe.setVisibility(View.VISIBLE);
										bean.setSubscribing(false);
									}
								}
							});
				} else {
					ModHarvestSubscribeUtil.goRemoveSubscribe(mContext, api_data, bean.getId(), null,
							new ModHarvestSubscribeUtil.ISubscribeLustener() {
								@Override
								public void next() {
									try {
										// The count is decreased locally with the same parse
										// fallback. On this path the adapter is refreshed
										// immediately, not after a delay.
										bean.setCurrent_num(String.valueOf(Integer.parseInt(bean.getCurrent_num()) - 1));
									} catch (Exception e) {
										bean.setCurrent_num(bean.getCurrent_num());
									}
									bean.setIs_subscribe("0");
									mAdapter.notifyDataSetChanged();
									holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
									subscribe.setVisibility(View.VISIBLE);
									bean.setSubscribing(false);
								}

								@Override
								public void error(String result) {
									holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
									subscribe.setVisibility(View.VISIBLE);
									bean.setSubscribing(false);
								}

								@Override
								public void startSubscribe(boolean isDeal) {
									if (!isDeal) {
										holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
										subscribe.setVisibility(View.VISIBLE);
										bean.setSubscribing(false);
									}
								}
							});
				}
			}
		});
		holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Outlink rows open the microsite url. Other rows need an app_uuid, and without
				// one they show a toast and stop.
				if (ConvertUtils.toBoolean(bean.getIs_outlink())) {
					Go2Util.goTo(mContext, "", bean.getMcrosite_url(), "", null);
				} else {
					if (Util.isEmpty(bean.getApp_uuid())) {
						CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_harvest));
						return;
					}
					// This static flag is shared global state; it is cleared before the
					// configuration for the app with this uuid is loaded.
					MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
					MultiAppsConfigureUtil.getAppConfigures(mContext, bean.getApp_uuid());
				}
			}
		});
	}

}
