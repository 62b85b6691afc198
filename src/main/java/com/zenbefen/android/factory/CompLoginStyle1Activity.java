/*
 * Runs a username and password login screen with an optional user-agreement checkbox, an optional
 * register menu entry and a grid of third-party login platforms built from a server reply.
 * onCreate sets the layout, creates the MobileLoginUtil helper, wires the views in initView (which
 * ends by calling setListener) and then asks for platform data, whose reply arrives in
 * initLoginPlat. initLoginPlat keeps only sina, qq and weixin entries, records whether
 * registration needs a verify code and hands the list to initPlatGrid, which sizes the grid and
 * routes taps to the platform login methods. The checkbox's selected state is shared: the
 * login-button check, the checkbox click handler and the grid tap guard all read it. A
 * hideLoginNovel value of "1" hides the register menu, forgot-password and quick mobile login
 * links and the whole third-party section.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginJsonUtil;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

@SuppressLint({"ViewHolder", "InflateParams"})
public class CompLoginStyle1Activity extends LoginBaseActivity {
    // Becomes true in initLoginPlat when any platform entry reports "1", and nothing here sets it
    // back to false; it is passed to the register screen from both the menu and registerAction.
    private boolean is_register_verifycode;
    private ImageView login1_register_user_protocal_choose;
    // Pixel width of one platform grid cell, computed in initPlatGrid before the adapter is set
    // and read by PlatGridAdapter.getView; it stays 0 until a non-empty grid is built.
    private int itemWidth = 0;
    // Two checkbox images; the one shown always matches the checkbox's selected state, and both
    // the initial setup and the click handler set them as a pair.
    private Drawable protocalNoChooseBg, protocalChoosedBg;
    private boolean open_user_protocol;
    // Set only in initActionBar; initView and initLoginPlat compare it with "1", and while it is
    // still null TextUtils.equals returns false, so every entry stays visible.
    private String hideLoginNovel;
    private MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login1_layout_new);
        // Created before initView because initView and setListener call enableButton and
        // listenEditView on it.
        loginUtil = MobileLoginUtil.getInstance(mActivity, 1);
        initView();
        // Requested after initView so the reply handled in initLoginPlat finds the grid and
        // layouts already bound.
        getPlatData();
    }

    protected void initActionBar() {
        super.initActionBar();
        // Defaults to "0", which keeps the register menu and the other entry points.
        hideLoginNovel = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hideLoginNovel", "0");
        actionBar.setTitle(getResources().getString(R.string.user_login));
        if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
            actionBar.removeAllMenu();
            actionBar.removeAllLeftView();
        } else {
            TextView registerView = Util.getNewTextView(mContext);
            registerView.setText(getResources().getString(R.string.user_register));
            registerView.setGravity(Gravity.CENTER_VERTICAL);
            registerView.setPadding(0, 0, Util.toDip(10), 0);
            // Uses the module's own nav bar title color first, then the global one, then white.
            registerView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            // Menu id 11 is the value onMenuClick checks to open the register screen.
            actionBar.addMenu(11, registerView, false);
        }
    }

    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case 11:
                // The bundle carries whatever flag initLoginPlat found before the tap; before any
                // reply arrives it is false.
                bundle.putBoolean("is_register_verifycode", is_register_verifycode);
                Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);
                break;

            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }


    protected void initView() {
        super.initView();
        mGridLayout = (NoScrollGridView) findViewById(R.id.login_layout_gv);
        mLoginDecscription = (TextView) findViewById(R.id.login_decscription);
        mNameEt = (EditText) findViewById(R.id.login_name_et);
        mPwdEt = (EditText) findViewById(R.id.login_pwd_et);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mM2oLayout = (LinearLayout) findViewById(R.id.login_m2o_layout);
        mEditLayout = (LinearLayout) findViewById(R.id.login_edit_layout);
        mLoginLine = (LinearLayout) findViewById(R.id.login_line);
        forgot_psw = (TextView) findViewById(R.id.forgot_psw);
        mobile_quick_login = (TextView) findViewById(R.id.mobile_quick_login);
        // The login button starts disabled; loginUtil re-enables it from its listeners once the
        // fields and checkbox pass its check.
        loginUtil.enableButton(mLoginBtn, false);
        LinearLayout login1_register_user_protocal_layout = findViewById(R.id.login1_register_user_protocal_layout);
        login1_register_user_protocal_choose = findViewById(R.id.login1_register_user_protocal_choose);
        TextView login1_register_user_protocal_txt = findViewById(R.id.login1_register_user_protocal_txt);
        TextView login1_register_privacy_policy_txt = findViewById(R.id.login1_register_privacy_policy_txt);
        int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#22ade6");
        // A white scheme color is replaced with 0xff22ade6, the same value as the default, so the
        // links and the checked border never take the plain white value.
        if (color == Color.WHITE) {
            color = 0xff22ade6;
        }
        //创建选择框样式
        protocalNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(1), 0xff808080);
        protocalChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(3), color);
        // The config can preset the checkbox as already ticked; an empty value uses ConvertUtils'
        // own default.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isReadProtocol",""))) {
            login1_register_user_protocal_choose.setSelected(true);
            login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
        } else {
            login1_register_user_protocal_choose.setSelected(false);
            login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
        }
        login1_register_user_protocal_txt.setTextColor(color);
        login1_register_user_protocal_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login1_register_privacy_policy_txt.setTextColor(color);
        login1_register_privacy_policy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //打开用户协议
        open_user_protocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/open_user_protocol", "0"), false);
        if (open_user_protocol) {
            Util.setVisibility(login1_register_user_protocal_layout, View.VISIBLE);
            Util.setVisibility(login1_register_user_protocal_choose, View.VISIBLE);
            // Each link opens the About screen with a fixed title and a URL from the API map; the
            // two links differ only in title and API key.
            login1_register_user_protocal_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "用户协议");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
            login1_register_privacy_policy_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "隐私政策");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
        } else {
            Util.setVisibility(login1_register_user_protocal_layout, View.GONE);
            Util.setVisibility(login1_register_user_protocal_choose, View.GONE);
        }
        // The hint texts are inherited fields.
        mNameEt.setHint(loginUserNamePlaceholder);
        mPwdEt.setHint(loginPasswordPlaceholder);
        //隐藏登陆、忘记密码、等功能入口
        if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
            Util.setVisibility(forgot_psw, View.GONE);
            Util.setVisibility(mobile_quick_login, View.GONE);
            Util.setVisibility(mLoginLine, View.GONE);
            Util.setVisibility(mGridLayout, View.GONE);
            Util.setVisibility(mLoginDecscription, View.GONE);
        }
        // Called last so the listeners attach after the checkbox has its initial state and image.
        setListener();
    }

    protected void setListener() {
        super.setListener();
        // Ties the login button's enabled state to both text fields and the checkbox.
        loginUtil.listenEditView(mLoginBtn, login1_register_user_protocal_choose, mNameEt, mPwdEt);
        login1_register_user_protocal_choose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The selected flag and the image are flipped together, so the shown image always
                // matches what isSelected reports.
                if (login1_register_user_protocal_choose.isSelected()) {
                    login1_register_user_protocal_choose.setSelected(false);
                    login1_register_user_protocal_choose.setImageDrawable(protocalNoChooseBg);
                } else {
                    login1_register_user_protocal_choose.setSelected(true);
                    login1_register_user_protocal_choose.setImageDrawable(protocalChoosedBg);
                }
                // Rechecks the button here because ticking the box changes no text, so the field
                // listeners would not rerun the check.
                loginUtil.checkBtnState(mLoginBtn, login1_register_user_protocal_choose, mNameEt, mPwdEt);
            }
        });
    }

    @Override
    protected void forgetPwdAction() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "RetrievePasswordStyle1", null), null, null, null);
    }

    @Override
    void registerAction() {
        bundle.putBoolean("is_register_verifycode", is_register_verifycode);
        Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);

    }

    @Override
    protected void mobileLoginQiuck() {
        // Opens the same register screen as registerAction, but with opration_type 3 and without
        // the verify-code flag.
        Bundle bundle = new Bundle();
        bundle.putInt("opration_type", 3);
        Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle1", null), null, null, bundle);
    }


    public void initLoginPlat(String result) {
        super.initLoginPlat(result);
        // The login form is shown and the loading layout hidden whatever the reply holds.
        mM2oLayout.setVisibility(View.VISIBLE);
        mRequestLayout.setVisibility(View.GONE);
        // An empty or null reply hides the third-party section and ends here.
        if (TextUtils.isEmpty(result)) {
            changeThirdPlatState(false);
            return;
        }
        //隐藏第三方列表
        if (!Util.isEmpty(hideLoginNovel) && TextUtils.equals(hideLoginNovel, "1")) {
            changeThirdPlatState(false);
            return;
        }
        try {
            // Entries with other marks are still scanned for the verify-code flag but never reach
            // the grid.
            ArrayList<UserBean> list = JsonUtil.getSettingList(result);
            if (list != null) {
                ArrayList<UserBean> plist = new ArrayList<UserBean>();
                for (int i = 0, len = list.size(); i < len; i++) {
                    String mark = list.get(i).getMark();
                    if ("sina".equals(mark) || "qq".equals(mark) || "weixin".equals(mark)) {
                        plist.add(list.get(i));
                    }
                    // One entry with "1" is enough to turn the flag on.
                    if (TextUtils.equals("1", list.get(i).getIs_register_verifycode())) {
                        is_register_verifycode = true;
                    }
                }
                initPlatGrid(plist);
            } else {
                changeThirdPlatState(false);
            }

            // A plain substring test: any reply text containing "config" is parsed for
            // cooperation-login settings.
            if (result.contains("config")) {//合作登陆配置项
                handlerPlatConfig(LoginJsonUtil.getSettingConfigList(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            changeThirdPlatState(false);
            return;
        }
    }

    private void initPlatGrid(final ArrayList<UserBean> list) {
        // An empty list hides the third-party section instead of building a grid, so the width
        // division below never divides by zero.
        if (list.size() > 0) {
            mLoginLine.setVisibility(View.VISIBLE);
            changeThirdPlatState(true);//显示grid列表布局
            //设置grid列数
            int numColumns = 3;
            final int count = list.size();
            if (count <= 4) {
                numColumns = count;
            } else {
                if (count % 4 == 0) {
                    numColumns = 4;
                }
            }
            mGridLayout.setNumColumns(numColumns);
            // The screen width minus a 90-unit margin (converted by Util.toDip) is split evenly.
            // For example, with a width of 1080 and a margin of 270 px, 3 columns give cells of
            // (1080 - 270) / 3 = 270 px.
            itemWidth = (Variable.WIDTH - Util.toDip(90)) / numColumns;
            //设置适配器
            PlatGridAdapter adapter = new PlatGridAdapter(list);
            mGridLayout.setAdapter(adapter);
            //设置点击事件
            mGridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //添加用户协议勾选限制处理
                    if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompLogin/Tripartite_Tick", "0")) && !login1_register_user_protocal_choose.isSelected()) {
                        ToastUtil.showToast(mContext, "请先勾选用户协议与隐私政策");
                        return;
                    }
                    // The list is captured by the listener, so position indexes the same list the
                    // adapter shows.
                    UserBean bean = list.get(position);
                    if (bean != null) {
                        String mark = bean.getMark();
                        if ("sina".equals(mark)) {
                            loginOfSina(bean);
                        } else if ("qq".equals(mark)) {
                            loginOfQQ(bean);
                        } else if ("weixin".equals(mark)) {
                            loginOfWeixin(bean);
                        } else if ("shouji".equals(mark)) {
                            loginOfShouji(bean);
                        }
                    }
                }
            });
        } else {
            changeThirdPlatState(false);
        }
    }

    public class PlatGridAdapter extends BaseAdapter {
        private ArrayList<UserBean> list;

        public PlatGridAdapter(ArrayList<UserBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item view on every call, without reusing convertView.
            View view = mLayoutInflater.inflate(R.layout.login0_plat_item3, null);
            ViewHolder holder = new ViewHolder();
            holder.plat_icon = (ImageView) view.findViewById(R.id.login_plat_icon_img);
            holder.plat_name = (TextView) view.findViewById(R.id.login_plat_text);

            UserBean bean = list.get(position);
            String mark = bean.getMark();
            if ("shouji".equals(mark)) {
                // Showing a "shouji" item also stores its bean in the inherited telBean field.
                telBean = bean;
                ThemeUtil.setImageResource(holder.plat_icon, R.drawable.user_icon_phone_2x);
                holder.plat_name.setText(getString(R.string.login_tel3));
            } else if ("sina".equals(mark)) {
                ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_sina);
                holder.plat_name.setText(getString(R.string.login_weibo3));
            } else if ("qq".equals(mark)) {
                ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_qq);
                holder.plat_name.setText(getString(R.string.login_qq3));
            } else if ("weixin".equals(mark)) {
                ThemeUtil.setImageResource(holder.plat_icon, R.drawable.login_4_wx);
                holder.plat_name.setText(getString(R.string.login_weixin3));
            }

            // The cast requires the label's parent in login0_plat_item3 to be a LinearLayout; the
            // label gets the full cell width.
            android.widget.LinearLayout.LayoutParams tParams = (android.widget.LinearLayout.LayoutParams) holder.plat_name.getLayoutParams();
            tParams.width = itemWidth;
            holder.plat_name.setLayoutParams(tParams);

            // AbsListView params are used because the item sits inside the grid, and the width set
            // in initPlatGrid fixes each cell's size.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            return view;
        }

    }

    static class ViewHolder {
        private ImageView plat_icon;
        private TextView plat_name;
    }

    @Override
    public void loginOfM2o(String name, String pwd) {
        // An empty name or password only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            showToast(R.string.ucenter_name_empty, 100);
            return;
        }
        UserBean user = new UserBean();
        user.setPassword(pwd);
        // The password travels inside the UserBean while the name is passed on its own.
        loginPresenter.goLogin(name, "", user, "",null);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard through the name field when the screen is destroyed.
        Util.hideSoftInput(mNameEt);
    }
}
