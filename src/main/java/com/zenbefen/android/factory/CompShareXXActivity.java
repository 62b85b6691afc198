/*
 * Shows a share sheet anchored to the bottom of the screen, with one button for each share
 * platform that ShareUtils reports as available, using text, link and image taken from the Bundle
 * passed as the "extra" intent extra. onCreate reads that Bundle through getModuleData and stops
 * early when it is missing, so views, window sizing and listeners are set up only when share data
 * exists. initViews shows the matching buttons and fills sharePlatsMap from tag key to IShare.
 * onClick resolves the tapped button's tag through that map, builds a share Bundle, hands it to
 * ShareUtils.startShare and then records statistics. The chosen platform stays in the share field
 * so that onNewIntent can pass Weibo results back to it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.AnimManager;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.ShareUtils.IDisplayImgListener;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享组件
 */
public class CompShareXXActivity extends Activity implements OnClickListener {

	private RelativeLayout root_main;


	private View xx_core_live_share_weixin_session;

	private View xx_core_live_share_weixin_timeline;

	private View xx_core_live_share_qzone;

	private View xx_core_live_share_qq;

	private View xx_core_live_share_weibo;
	/**
	 * Tag keys that link each platform button to its entry in sharePlatsMap.
	 */
	public static final String QQ = "qq";
	public static final String QZONE = "qzone";
	public static final String WEIXIN_SESSION = "weixin_session";
	public static final String WEIXIN_TIMELINE = "weixin_timeline";
	public static final String WEIBO = "weibo";


	private String sign;
	private Bundle bundle;
	private WbShareHandler shareHandler;
	private IShare share;
	private Context mContext;
	private Activity mActivity;
	private ArrayList<IShare> sharePlatsList = null;
	/**
	 * Filled only in initViews and only for platforms that ShareUtils reports, so a key is present
	 * exactly when its button was made visible and tagged.
	 */
	private Map<String, IShare> sharePlatsMap = new HashMap<String, IShare>();
	protected String content = "";
	protected String content_url = "";
	protected String img_url = "";
	protected String title = "";

	private CloudStatisticsShareBean statisticsShareBean;// 统计分享参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_comp_xx);
		mContext = this;
		getModuleData();

		// Without share data, initViews and initListener never run, so the view fields stay null
		// and no clicks are delivered; showAnim checks the same condition.
		if (bundle == null) {
			return;// 无分享数据时 不展开全屏
		}

		// The window is sized to the Variable screen size and anchored at the bottom, so the sheet
		// rises from the bottom edge with the bounce animation style.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.windowAnimations = R.style.AnimBottomBounce;
		wl.width = Variable.WIDTH;
		wl.height = Variable.HEIGHT;
		wl.gravity = Gravity.BOTTOM;
		this.getWindow().setAttributes(wl);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示

		title = bundle.getString("title");
		content = bundle.getString("text");
		content_url = bundle.getString("url");
		img_url = bundle.getString("imageUrl");

		// The statistics bean is optional; when it is absent the field stays null and
		// clickShareUploadStatitic does nothing.
		statisticsShareBean = (CloudStatisticsShareBean) bundle
				.get("CloudStatisticsbean");

		initViews();
		initData();
		initListener();
	}

	protected void getModuleData() {
		// instanceof is false for null as well, so a missing "extra" leaves bundle and sign null
		// and onCreate returns early.
		if (getIntent().getBundleExtra("extra") instanceof Bundle) {
			bundle = getIntent().getBundleExtra("extra");
		} else {
			return;
		}

		sign = bundle != null ? bundle.getString("sign") : "";
		mActivity = CompShareXXActivity.this;
	}

	private void initViews() {
		root_main = (RelativeLayout) findViewById(R.id.root_main);

		xx_core_live_share_weixin_session = findViewById(R.id.xx_core_live_share_weixin_session);
		xx_core_live_share_weixin_timeline = findViewById(R.id.xx_core_live_share_weixin_timeline);
		xx_core_live_share_qzone = findViewById(R.id.xx_core_live_share_qzone);
		xx_core_live_share_qq = findViewById(R.id.xx_core_live_share_qq);
		xx_core_live_share_weibo = findViewById(R.id.xx_core_live_share_weibo);

		// 导航栏占位符高度
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root_main
				.getLayoutParams();
		// The bottom margin equals the navigation bar height, so the buttons are not drawn under
		// the system bar.
		params.bottomMargin = Util.getNavigationBarHeight(mContext);
		root_main.setLayoutParams(params);

		sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
		// Each platform name is compared with a string resource. A name that matches none is
		// ignored, and a repeated name replaces the earlier map entry with a new instance. A
		// button whose platform is not listed keeps its layout visibility and gets no tag, so
		// onClick ignores it.
		for (int i = 0; i < sharePlatsList.size(); i++) {
			if (sharePlatsList.get(i).getName()
					.equals(getString(R.string.wxchat_plat))) {
				xx_core_live_share_weixin_session.setVisibility(View.VISIBLE);
				xx_core_live_share_weixin_session.setTag(WEIXIN_SESSION);
				sharePlatsMap.put(WEIXIN_SESSION, new WeiXin(this));
			} else if (sharePlatsList.get(i).getName()
					.equals(getString(R.string.wxmonent_plat))) {
				xx_core_live_share_weixin_timeline.setVisibility(View.VISIBLE);
				xx_core_live_share_weixin_timeline.setTag(WEIXIN_TIMELINE);
				sharePlatsMap.put(WEIXIN_TIMELINE, new WeiXinMoments(this));
			} else if (sharePlatsList.get(i).getName()
					.equals(getString(R.string.q_zone_plat))) {
				xx_core_live_share_qzone.setVisibility(View.VISIBLE);
				xx_core_live_share_qzone.setTag(QZONE);
				sharePlatsMap.put(QZONE, new QQZone(this));
			} else if (sharePlatsList.get(i).getName()
					.equals(getString(R.string.qq_plat))) {
				xx_core_live_share_qq.setVisibility(View.VISIBLE);
				xx_core_live_share_qq.setTag(QQ);
				sharePlatsMap.put(QQ, new QQ(this));
			} else if (sharePlatsList.get(i).getName()
					.equals(getString(R.string.sina_plat))) {
				xx_core_live_share_weibo.setVisibility(View.VISIBLE);
				xx_core_live_share_weibo.setTag(WEIBO);
				sharePlatsMap.put(WEIBO, new SinaWeibo(this));
			}
		}

	}

	private void initData() {
	}

	private void initListener() {

		root_main.setOnClickListener(this);
		xx_core_live_share_weixin_session.setOnClickListener(this);
		xx_core_live_share_weixin_timeline.setOnClickListener(this);
		xx_core_live_share_qzone.setOnClickListener(this);
		xx_core_live_share_qq.setOnClickListener(this);
		xx_core_live_share_weibo.setOnClickListener(this);
	}

	private void showAnim() {
		if (bundle == null) {
			return;// 无分享数据时 控件未初始化
		}

		// Staggered durations of 300, 350, 400, 450 and 450 ms make the buttons arrive one after
		// another; the last two share the same timing.
		xx_core_live_share_weixin_session.setAnimation(AnimManager.get()
				.getRelativeSelfTranslateAnimation(0f, 8f, 0f, 0f, 300));
		xx_core_live_share_weixin_timeline.setAnimation(AnimManager.get()
				.getRelativeSelfTranslateAnimation(0f, 8f, 0f, 0f, 350));
		xx_core_live_share_qzone.setAnimation(AnimManager.get()
				.getRelativeSelfTranslateAnimation(0f, 8f, 0f, 0f, 400));
		xx_core_live_share_qq.setAnimation(AnimManager.get()
				.getRelativeSelfTranslateAnimation(0f, 8f, 0f, 0f, 450));
		xx_core_live_share_weibo.setAnimation(AnimManager.get()
				.getRelativeSelfTranslateAnimation(0f, 8f, 0f, 0f, 450));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the entrance animation also replays after the user returns from
		// a share app.
		showAnim();
	}

	@Override
	public void onClick(View v) {

		// Tapping the backdrop outside the buttons closes the sheet without sharing.
		if (v.getId() == root_main.getId()) {
			finish();
		} else if (v.getTag() != null) {
			// Stored in a field rather than a local, because onNewIntent needs the last chosen
			// platform to deliver Weibo results.
			share = sharePlatsMap.get(v.getTag());
			final Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			bundle.putString("content_url", content_url);
			bundle.putString("pic_url", img_url);
			bundle.putString("share_from", "");
			bundle.putBoolean("only_image", false);
			// 分享到微信或朋友圈且有图片时，先加载图片再分享
			if ((share instanceof WeiXin || share instanceof WeiXinMoments)
					&& !TextUtils.isEmpty(img_url)) {
				ShareUtils.displayImg(mActivity, img_url,
						new IDisplayImgListener() {

							@Override
							public void displayListener(Bitmap resource) {
								if (resource != null) {
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// PNG is lossless, so the quality value of 100 has no effect
									// on the output.
									resource.compress(Bitmap.CompressFormat.PNG,
											100, baos);
									byte[] bs = baos.toByteArray();
									bundle.putByteArray("bitmap", bs);

								}
								ShareUtils.startShare(CompShareXXActivity.this, sign,
										share, bundle, null);
								clickShareUploadStatitic();
							}
						});
			} else {
				ShareUtils.startShare(this, sign, share, bundle, null);
				clickShareUploadStatitic();
			}
		}
	}

	/**
	 * Sends a share action for the provided bean, with fixed category labels, only when the caller
	 * supplied one.
	 */
	protected void clickShareUploadStatitic() {
		if (statisticsShareBean != null) {
			ThirdStatisticsUtil.onNormalAction(
					mContext,
					statisticsShareBean.getTitle(),
					statisticsShareBean.getStatiticsPreAction(),
					statisticsShareBean.getId(),
					"直播",
					"分享");
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 removes the default exit transition so the sheet closes without an extra
		// system animation.
		this.overridePendingTransition(0, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 微博需要重写 onNewIntent以获取分享结果
		shareHandler = SinaWeibo.getShareHandler();
		// The Weibo SDK returns its share result through a new intent. It is routed only when a
		// handler exists and the last tapped platform was SinaWeibo.
		if (shareHandler != null && share != null
				&& share instanceof SinaWeibo) {
			shareHandler.doResultIntent(intent, (SinaWeibo) share);
		}
	}
}
