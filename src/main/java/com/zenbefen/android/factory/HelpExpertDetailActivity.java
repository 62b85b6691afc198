/*
 * Shows one expert's profile (avatar, name, help count and brief) from "seekhelp_account_detail"
 * for the id in the launching bundle, and falls back to a copy cached under the request URL when
 * the request fails. onCreate styles the action bar, resolves the labels with loadTab, binds the
 * views, wires the listeners and then calls getData. setData renders the shared string fields
 * after parseData has filled them. The same fields feed the click handlers: the help button opens
 * the edit screen once the user is logged in, and the question label opens the reply list. Login
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class HelpExpertDetailActivity extends BaseSimpleActivity {
	private ScrollView mScrollView;
	private LinearLayout mMainLayout,expert_detail_midlayout;
	private ImageView mHeader;
	private TextView mName, mCount, mQuestion, mBrief;
	/**
	 * The profile fields start as "" so that a click before any successful parse passes empty
	 * strings, not null. title and help stay unset until loadTab runs.
	 */
	private String title, help,id="",account_id="",name="",sort_id="",avatar="",brief="",help_count="";
	private Button mHelpBtn;
	private View expert_detail_view;
	/**
	 * "attrs/columnSet" is read as comma-separated key=value pairs: "help" sets the button label
	 * and "exper" sets the title part. For example, "help=Ask,exper=Experts" gives help="Ask" and
	 * title="Experts". A pair with nothing after "=" throws when temp[1] is read, and the catch
	 * resets both labels to the string resources.
	 */
	private void loadTab(){
		String tab_string=ConfigureUtils.getMultiValue(module_data, "attrs/columnSet", "");
		if(!tab_string.isEmpty()){
			try {
				String[] data=tab_string.split(",");
				for (String string : data) {
					String[] temp=string.split("=");
					if(TextUtils.equals(temp[0],"help")){
						help=temp[1];
					}
					if(TextUtils.equals(temp[0],"exper")){
						title=temp[1];
					}
				}
			} catch (Exception e) {
				help=Util.getString(R.string.help_seek_help);
				title=Util.getString(R.string.help_expert);
			}

		}else{
			help=Util.getString(R.string.help_seek_help);
			title=Util.getString(R.string.help_expert);
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = bundle.getString("id");
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(
				ConfigureUtils.config_map, "attrs/navBarBackground",
				"#ffffff"));
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		actionBar.setTitleColor(ConfigureUtils.getMultiColor(
				ConfigureUtils.config_map, "attrs/navBarTitleColor",
				"#ffffff"));
		View view = mLayoutInflater.inflate(R.layout.help_expert_detail, null);
		setContentView(view);
		view.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee"));
		// loadTab must run before getViews, which puts help on the button, and before the title is
		// set below.
		loadTab();
		getViews();
		setListeners();
		actionBar.setTitle(title + Util.getString(R.string.help_detail2));
		getData();
		// LoginUtil keeps this activity registered until onDestroy unregisters it.
		LoginUtil.getInstance(mContext).register(this);
		
	}

	private void getViews() {
		initBaseViews();
		mMainLayout = (LinearLayout) findViewById(R.id.expert_detail_main_layout);
		mScrollView = (ScrollView) findViewById(R.id.expert_detail_layout);
		mHeader = (ImageView) findViewById(R.id.expert_detail_header);
		mName  = (TextView) findViewById(R.id.expert_detail_name);
		mCount  = (TextView) findViewById(R.id.expert_detail_count);
		mQuestion  = (TextView) findViewById(R.id.expert_detail_question);
		mBrief  = (TextView) findViewById(R.id.expert_detail_brief);
		mHelpBtn  = (Button) findViewById(R.id.expert_detail_help_btn);
		mHelpBtn.setText(help);
		expert_detail_midlayout = (LinearLayout) findViewById(R.id.expert_detail_midlayout);
		expert_detail_view = findViewById(R.id.expert_detail_view);
		// The background comes from the module key "attrs/button_backgroundcolor" with
		// "attrs/colorScheme" from the main config as the second key, and white as the default.
		mHelpBtn.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
					"attrs/button_backgroundcolor", "attrs/colorScheme",
					"#ffffff"));
	}
	private void setListeners() {
		mHelpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a token the user is sent to login. The login callback is empty, so after
				// logging in the user has to tap the button again.
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context context) {

						}
					});
				} else {
					// The edit screen gets sort_id under "id" and this screen's own id under
					// "account_id", along with the expert's name.
					Bundle bundle = new Bundle();
					bundle.putString("id", sort_id);
					bundle.putString("name", name);
					bundle.putString("account_id", id);
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModHelpStyle1Edit", null),"", "", bundle);
				}
			}
		});
		mQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// account_id parsed from the detail response becomes "id" for
				// HelpExpertReplyActivity, which sends it as its account_id query parameter.
				bundle.putString("id", account_id);
				Go2Util.goTo(mContext, Go2Util.join(sign, "HelpExpertReply", null), "","", bundle);
			}
		});

		// Retry hides both the failure view and the content, shows the loading view, and runs the
		// request again.
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingFailureLayout.setVisibility(View.GONE);
				mMainLayout.setVisibility(View.GONE);
				mRequestLayout
				.setVisibility(View.VISIBLE);
				getData();
			}
		});
	}

	private void getData() {
		// Offline only triggers a toast; the request still goes out so the error callback can fall
		// back to the cache.
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 100);
		}
		final String url = ConfigureUtils.getUrl(api_data, "seekhelp_account_detail")+ "&id="+ id;
		Log.d("wuxi", "url = "+url);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				mRequestLayout.setVisibility(View.GONE);
				if(ValidateHelper.isHogeValidData(mContext, result)){
					// Valid responses are stored under the full URL, which is the key the error
					// path uses with Util.find.
					Util.save(fdb, DBListBean.class, result, url);
					setData(result);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				mRequestLayout.setVisibility(View.GONE);
				// The error toast appears only when connected, because the offline case was
				// already reported in getData.
				if(Util.isConnected()){
					showToast(R.string.error_connection,100);
				}
				// With no cached copy the retryable failure view is shown; otherwise the cached
				// JSON is rendered as if it had just arrived.
				DBListBean db = Util.find(fdb, DBListBean.class, url);
				if(db==null){
					mLoadingFailureLayout.setVisibility(View.VISIBLE);
				}else{
					setData(db.getData());
				}
			}
		});

	}
	/**
	 * The fields are parsed before the content is shown. If parsing fails partway, fields not yet
	 * reached keep their earlier values.
	 */
	private void setData(String json){
		parseData(json);
		mMainLayout.setVisibility(View.VISIBLE);
		ImageLoaderUtil.loadingImgWithOutAnim(mContext, avatar, this.mHeader,
				R.drawable.help_info_user_avatar, Util.toDip(60), Util.toDip(60));
		if (!Util.isEmpty(name))
			mName.setText(name);
		// The count row appears only when help_count is not empty, and reads as the count followed
		// by the passengers suffix.
		if (!Util.isEmpty(help_count)){
			Util.setVisibility(expert_detail_midlayout, View.VISIBLE);
			mCount.setText(help_count + Util.getString(R.string.help_passengers));
		}else{
			Util.setVisibility(expert_detail_midlayout, View.GONE);
		}
		Util.setText(mBrief,brief);
		// The divider view expert_detail_view is shown only when there is a brief.
		if(!Util.isEmpty(brief)){
			mBrief.setText(brief);
			Util.setVisibility(expert_detail_view, View.VISIBLE);
		}else{
			Util.setVisibility(expert_detail_view, View.GONE);
		}
	}
	/**
	 * Only the first element of the array is used. The avatar URL is built from host, dir,
	 * filepath and filename. Because avatar is read last, a missing "avatar" object still leaves
	 * the text fields filled. Every exception is swallowed.
	 */
	private void parseData(String json){
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jsonObject = array.getJSONObject(0);
			account_id = JsonUtil.parseJsonBykey(jsonObject, "account_id");
			name = JsonUtil.parseJsonBykey(jsonObject, "name");
			sort_id = JsonUtil.parseJsonBykey(jsonObject, "sort_id");
			brief = JsonUtil.parseJsonBykey(jsonObject, "brief");
			help_count = JsonUtil.parseJsonBykey(jsonObject, "help_count");
			JSONObject imgJsonObject = jsonObject.getJSONObject("avatar");
			avatar = JsonUtil.parseJsonBykey(imgJsonObject, "host")
					+ JsonUtil.parseJsonBykey(imgJsonObject, "dir")
					+ JsonUtil.parseJsonBykey(imgJsonObject, "filepath")
					+ JsonUtil.parseJsonBykey(imgJsonObject, "filename");
		} catch (Exception e) {

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginUtil.getInstance(mContext).unregister(this);
	}
}
