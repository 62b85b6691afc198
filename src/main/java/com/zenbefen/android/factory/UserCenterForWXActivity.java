/*
 * Shows the signed-in user's profile screen: avatar, nickname, login source and bound phone, with
 * rows to edit the profile or bind a phone and a button to log out. Each time the screen resumes
 * with a user token set, it first paints a cached UserBean from the local database. It then asks
 * Util.getUserInfo for fresh data and repaints if that succeeds. The bean and type fields keep the
 * latest loaded profile and are handed to UserSettingUtil on clicks, so the actions use whatever
 * was last loaded, which is null until a load succeeds.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class UserCenterForWXActivity extends BaseSimpleActivity {
	@InjectByName
	private ImageView user_center_head_img;
	@InjectByName
	private ImageView user_center_mark_img;
	@InjectByName
	private TextView user_center_name_tv;
	@InjectByName
	private TextView user_center_email_tv;
	@InjectByName
	private TextView user_center_bind_tel_tv;
	@InjectByName
	private FrameLayout frame_layout;
	@InjectByName
	private LinearLayout user_center_update_layout;
	@InjectByName
	private LinearLayout user_center_bind_layout;
	@InjectByName
	private Button user_center_exit_btn;

	/**
	 * Built in initView and used only by the click listeners, which call it at click time.
	 */
	private UserSettingUtil settingUtil;
	private UserBean bean;
	private String type = "";
	/**
	 * Read once in onCreate from the template configuration; picks goUpdateInfoNew instead of
	 * goUpdateInfo2 when the update row is clicked.
	 */
	private boolean isUseNewUpdateInfo= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_wuxi);
		// Runs after setContentView and before initView, which dereferences the @InjectByName view
		// fields.
		Injection.init(this);
		isUseNewUpdateInfo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.template_map,"use_updateinfo_new",""));
		initView();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("个人中心");
	}

	private void initView() {
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
		// The phone-binding row is shown only when the api setting is exactly "1"; a missing
		// setting falls back to "0" and hides it.
		if ("1".equals(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "baseset/showPhone", "0"))) {
			user_center_bind_layout.setVisibility(View.VISIBLE);
		} else {
			user_center_bind_layout.setVisibility(View.GONE);
		}
		user_center_update_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if(isUseNewUpdateInfo){
					settingUtil.goUpdateInfoNew(bean, type);
				}else{
					settingUtil.goUpdateInfo2(bean, type);
				}
			}
		});

		user_center_exit_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// finish is passed as the extra logout action, so the screen closes once
				// goLoginOut invokes the callback.
				settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {

					@Override
					public void loginOutExtraAction() {
						finish();
					}

				});
			}
		});

		user_center_bind_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goBindPhone(bean);
			}
		});

	}

	private void getUserFromDB() {
		// The current token is placed into the where clause, and only the first matching row is
		// used.
		List<UserBean> datas = fdb.findAllByWhere(UserBean.class, "access_token='" + Variable.SETTING_USER_TOKEN + "'");
		if (datas != null && datas.size() > 0) {
			UserBean userInfo = datas.get(0);
			if (userInfo != null) {// 从数据库获取用户信息
				bean = userInfo;
				type = userInfo.getType();
				showData2View(userInfo);
			}
		}
		// The server fetch runs whether or not a cached row was found, so the cached view is
		// replaced by fresh data on success.
		getUserInfo();
	}

	private void getUserInfo() {
		Util.getUserInfo(mContext, new LoadUserInfoListener() {

			@Override
			public void success(UserBean bean) {
				// Keeps the earlier bean and view when the server returns null; failures in
				// error() are ignored.
				if (bean != null) {
					UserCenterForWXActivity.this.bean = bean;
					type = bean.getType();
					showData2View(bean);
				}
			}

			@Override
			public void error() {
			}
		});
	}

	/**
	 * The login type picks the mark icon and caption: for example "qq" gives the QQ icon and text,
	 * while null or any unlisted type falls to the ordinary-account branch. Nickname and mobile
	 * are set only when non-empty, so blank values leave the previous text in place.
	 */
	private void showData2View(UserBean bean) {
		if (!TextUtils.isEmpty(bean.getNick_name())) {
			user_center_name_tv.setText(bean.getNick_name());
		}
		if (TextUtils.equals("sina", bean.getType())) {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_weibo_2x2);
			user_center_email_tv.setText("通过新浪微博登录");
		} else if (TextUtils.equals("tencent", bean.getType())) {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_tencent_2x2);
			user_center_email_tv.setText("通过腾讯微博登录");
		} else if (TextUtils.equals("qq", bean.getType())) {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_qq_2x2);
			user_center_email_tv.setText("通过QQ登录");
		} else if (TextUtils.equals(bean.getType(), "shouji")) {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_phone_2x2);
			user_center_email_tv.setText("通过手机号码登录");
		} else if (TextUtils.equals("weixin", bean.getType())) {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_weixin_2x2);
			user_center_email_tv.setText("通过微信登录");
		}
		else {
			ThemeUtil.setImageResource(mContext, user_center_mark_img, R.drawable.user_icon_info_m2o_2x);
			user_center_email_tv.setText("通过普通帐号登录");
		}
		if (!TextUtils.isEmpty(bean.getAvatar())) {
			// Requests the avatar at 200 by 200.
			ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), user_center_head_img, 200, 200);
		} else {
			ThemeUtil.setImageResource(mContext, user_center_head_img, R.drawable.user_info_avatar);
		}
		if (!TextUtils.isEmpty(bean.getMobile())) {
			user_center_bind_tel_tv.setText(bean.getMobile());
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Without a token nothing is loaded, and the views keep their layout defaults.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			getUserFromDB();
		}
	}

}
