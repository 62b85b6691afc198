package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.HotLineDepartmentBean;
import com.zenbefen.android.factory.constants.HotLineConstants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotLineJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModHotLineStyle1Fragment extends BaseSimpleFragment {
    /**
     * 更新UI的广播事件
     */
    public static final String ACTION_UPDATEUI = "msg.action.updateUI";
    Handler handler;
    private LinearLayout hotline_bbs_btn;
    private ImageView    hotline_bbs_img;
    private TextView     hotline_bbs_text;
    private FrameLayout  hotline_content;
    private ImageView    hotline_img;
    private LinearLayout hotline_life_btn;
    private ImageView    hotline_life_img;
    private TextView     hotline_life_text;
    private RelativeLayout hotline_ll;
    private LinearLayout hotline_mine_btn;
    private ImageView    hotline_mine_img;
    private TextView     hotline_mine_text;
    private LinearLayout hotline_msg_btn;
    private ImageView    hotline_msg_img;
    private FrameLayout msg_tip_fl;
    private TextView     hotline_msg_text;
    private ArrayList<HotLineDepartmentBean> module_items;
    private int isFromListContainer;
    private boolean showPostCategorySelectionMenu;
    final Intent intent = new Intent();
    // 每分钟轮询一次消息状态
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                getMSGState();
            }
            // When the handler is null, the poll stops rescheduling itself. The request itself is
            // skipped while no user token is set.
            if (handler != null)
                handler.postDelayed(this, 60 * 1000);
        }
    };
    private List<TextView> mTabTexts = null;
    private List<ImageView>        mTabImgs     = null;
    private Map<String, String>    tag_columns  = new HashMap<>();
    private int[]                  mTabCommon   = {
            R.drawable.hotline_life_tab_icon00, R.drawable.hotline_bbs_tab_icon00,
            R.drawable.hotline_msg_tab_icon00, R.drawable.hotline_mine_tab_icon00, R.drawable.hotline_camera
    };
    private int[]                  mTabClicked  = {
            R.drawable.hotline_life_tab_icon01, R.drawable.hotline_bbs_tab_icon01,
            R.drawable.hotline_msg_tab_icon01, R.drawable.hotline_mine_tab_icon01, R.drawable.hotline_camera
    };

    private Map<String, Fragment> fragmentMap = new HashMap<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.hotline, null);
        initViews(mContentView);
        // 设置背景
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        //设置底部高度
        int mTabHeight = ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) ? ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)) : 0;
        mContentView.setPadding(0, 0, 0, Util.toDip(mTabHeight));

        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(hotline_ll, View.VISIBLE);
        // The value "0" is the default, so the category menu is off unless it is configured.
        showPostCategorySelectionMenu = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showPostCategorySelectionMenu", "0"));
        initArguments();
        collectViews();
        setListeners();
        getModules();
        loadTab();
        initTag();
        // Selecting the message tab first builds its fragment and stores it under key "2" before
        // any other tab is chosen. Index 2 needs no second click, because the listener ignores a
        // click on the tab that is already selected.
        hotline_msg_btn.performClick();
        switch (index) {
            case 0:
                hotline_life_btn.performClick();
                break;
            case 1:
                hotline_bbs_btn.performClick();
                break;
            case 2:
                break;
            case 3:
                hotline_mine_btn.performClick();
                break;
            default:
                hotline_life_btn.performClick();
                break;
        }
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void initArguments() {
        // The arguments bundle must be present, or this throws. A missing key reads as 0, meaning
        // not from a list container.
        isFromListContainer = getArguments().getInt("isFromListContainer");
    }

    private void initViews(View view) {
        hotline_content = (FrameLayout) view.findViewById(R.id.hotline_content);
        hotline_ll = (RelativeLayout) view.findViewById(R.id.hotline_ll);
        hotline_img = (ImageView) view.findViewById(R.id.hotline_img);
        hotline_life_btn = (LinearLayout) view.findViewById(R.id.hotline_life_btn);
        hotline_life_img = (ImageView) view.findViewById(R.id.hotline_life_img);
        hotline_life_text = (TextView) view.findViewById(R.id.hotline_life_text);
        hotline_bbs_btn = (LinearLayout) view.findViewById(R.id.hotline_bbs_btn);
        hotline_bbs_img = (ImageView) view.findViewById(R.id.hotline_bbs_img);
        hotline_bbs_text = (TextView) view.findViewById(R.id.hotline_bbs_text);
        hotline_msg_btn = (LinearLayout) view.findViewById(R.id.hotline_msg_btn);
        hotline_msg_img = (ImageView) view.findViewById(R.id.hotline_msg_img);
        msg_tip_fl = (FrameLayout) view.findViewById(R.id.msg_tip_fl);
        hotline_msg_text = (TextView) view.findViewById(R.id.hotline_msg_text);
        hotline_mine_btn = (LinearLayout) view.findViewById(R.id.hotline_mine_btn);
        hotline_mine_img = (ImageView) view.findViewById(R.id.hotline_mine_img);
        hotline_mine_text = (TextView) view.findViewById(R.id.hotline_mine_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler = new Handler();
        // A new Handler is created on each resume, and polling starts immediately. onStop removes
        // the callback and nulls the handler, and that stops the rescheduling.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    private void getMSGState() {
        // With no network, this poll tick sends nothing. The next tick tries again.
        if (!Util.isConnected()) { //判断是否存在网络，如果不存在网络则不再请求网络数据
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_notice_allcount");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                compareLocalData(result);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        //在退出线上热线内的互动模块和详情广播接收者
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        // This reads tab 2's label, so collectViews must have run. mTabTexts is null until
        // getContentView completes.
        bundle.putString("moduleTitle", mTabTexts.get(2).getText().toString());
        //判断fragmentMap 采用哪一个对象
        if (fragmentMap != null && fragmentMap.get("2") != null) {
            ((ModHotLineStyle1NewsFragment) fragmentMap.get("2")).DestoryBroadCast();
        } else {
            new ModHotLineStyle1NewsFragment(bundle).DestoryBroadCast();
        }
        // Resets the shared static state so the next entry to this module starts empty.
        HotLineConstants.CAN_DELETE_MY_POST = "";
        HotLineConstants.CAN_DELETE_MY_COMMENT = "";
        HotLineConstants.SHARE_NOTICE = "";
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * 发送广播，通知更新消息状态
     */
    protected void compareLocalData(String result) {
        // The same Intent object is reused, so each broadcast replaces the previous msgState
        // extra.
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("msgState", result);
        mActivity.sendBroadcast(intent);
    }

    public boolean MsgState() {
        return msg_tip_fl.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * 设置消息提示的显示状态
     *
     * @param visibility
     */
    public void setMsgState(boolean visibility) {
        if (visibility) {
            Util.setVisibility(msg_tip_fl, View.VISIBLE);
        } else {
            Util.setVisibility(msg_tip_fl, View.GONE);
        }
    }

    private void initTag() {
        // This must run after loadTab. A key missing from the map falls back to its string
        // resource.
        if (tag_columns.isEmpty())
            return;
        hotline_life_text.setText(tag_columns.get("hotline") == null ? getResources().getString(R.string.hotline_life_default) : tag_columns.get("hotline"));
        hotline_bbs_text.setText(tag_columns.get("case") == null ? getResources().getString(R.string.hotline_hotline_default) : tag_columns.get("case"));
        hotline_msg_text.setText(tag_columns.get("info") == null ? getResources().getString(R.string.hotline_message_default) : tag_columns.get("info"));
        hotline_mine_text.setText(tag_columns.get("my") == null ? getResources().getString(R.string.hotline_mine_default) : tag_columns.get("my"));
    }

    private void loadTab() {
        try {
            String tab = ConfigureUtils.getMultiValue(module_data, "attrs/columnSet", "");
            String[] tabs = tab.split(",");
            String[] temp;
            for (String s : tabs) {
                temp = s.split("=");
                // Each entry must be "key=value", for example "hotline=A,case=B" gives {hotline:A,
                // case:B}. An entry without "=" throws, and the catch then overwrites all four
                // keys with the defaults. An empty columnSet splits into a single "" entry and
                // also ends up with the defaults.
                tag_columns.put(temp[0], temp[1]);
            }
        } catch (Exception e) {
            tag_columns.put("hotline", getResources().getString(R.string.hotline_life_default));
            tag_columns.put("case", getResources().getString(R.string.hotline_hotline_default));
            tag_columns.put("info", getResources().getString(R.string.hotline_message_default));
            tag_columns.put("my", getResources().getString(R.string.hotline_mine_default));
        }
    }

    private void setListeners() {
        MyHotLineTabClickListener listener = new MyHotLineTabClickListener();
        hotline_life_btn.setOnClickListener(listener);
        hotline_bbs_btn.setOnClickListener(listener);
        hotline_msg_btn.setOnClickListener(listener);
        hotline_mine_btn.setOnClickListener(listener);
        hotline_img.setOnClickListener(listener);
    }

    private void collectViews() {
        mTabTexts = new ArrayList<>();
        mTabTexts.add(hotline_life_text);
        mTabTexts.add(hotline_bbs_text);
        mTabTexts.add(hotline_msg_text);
        mTabTexts.add(hotline_mine_text);

        mTabImgs = new ArrayList<>();
        mTabImgs.add(hotline_life_img);
        mTabImgs.add(hotline_bbs_img);
        mTabImgs.add(hotline_msg_img);
        mTabImgs.add(hotline_mine_img);
    }

    /**
     * Fragment切换
     *
     * @param fragment
     * @param flag
     */
    private void replaceFragment(Fragment fragment, String flag) {
        Bundle bundle = new Bundle();
        // The fragment is cached under its tab key, so coming back to a tab reuses the same
        // instance.
        fragmentMap.put(flag, fragment);
        bundle.putString("sign", sign);
        if (isFromListContainer == 1) {
            // The action bar hint is forwarded only when the container flag is 1.
            bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
        }
        // Arguments are set only when the fragment has none. A cached fragment keeps the bundle it
        // had first.
        if (fragment.getArguments() == null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransation = getChildFragmentManager().beginTransaction();
        fragmentTransation.replace(R.id.hotline_content, fragment);
        fragmentTransation.commit();
    }

    /**
     * 绑定点击事件
     */
    private class MyHotLineTabClickListener implements View.OnClickListener {
        private int index = -1;

        @Override
        public void onClick(View v) {
            int index = -1;
            Bundle bundle = new Bundle();
            if (v == hotline_life_btn) {
                index = 0;
            } else if (v == hotline_bbs_btn) {
                index = 1;
            } else if (v == hotline_msg_btn) {
                index = 2;
            } else if (v == hotline_mine_btn) {
                index = 3;
            } else if (v == hotline_img) {
                if (showPostCategorySelectionMenu) {
                    showMoreMenu();
                } else {
                    showMenu();
                }
                return;
            } else {
                return;
            }
            // The listener's own index field starts at -1, so the first click on any tab always
            // goes through. Later clicks on the tab that is already selected do nothing. The local
            // index only shadows this field.
            if (index == this.index)
                return;
            this.index = index;
            // Only the four tabs are restyled. The fifth drawable in mTabCommon and mTabClicked is
            // never reached by this loop.
            for (int i = 0; i < 4; i++) {
                if (i == index) {
                    mTabTexts.get(i).setTextColor(HotLineConstants.getButtonBg(module_data));
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabClicked[i]);
                } else {
                    mTabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabCommon[i]);
                }
            }
            bundle.putString("sign", sign);
            bundle.putString("moduleTitle", mTabTexts.get(index).getText().toString());
            if (fragmentMap.get(index + "") != null) {
                replaceFragment(fragmentMap.get(index + ""), index + "");
            } else {
                switch (index) {
                    case 0:
                        replaceFragment(new ModHotLineStyle1SpotFragment(bundle), index + "");
                        break;
                    case 1:
                        replaceFragment(new ModHotLineStyle1DepartmentFragment(bundle), index + "");
                        break;
                    case 2:
                        replaceFragment(new ModHotLineStyle1NewsFragment(bundle), index + "");
                        break;
                    case 3:
                        replaceFragment(new ModHotLineStyle1MineFragment(bundle), index + "");
                        break;
                    default:
                        replaceFragment(new ModHotLineStyle1SpotFragment(bundle), index + "");
                        break;
                }
            }
        }
    }

    /**
     * 请求模块接口
     */
    private void getModules() {
        String url = ConfigureUtils.getUrl(api_data, "ghl_index_module");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // An empty, "[]", "\"\"" or "null" result leaves module_items unchanged. It can
                // stay null, and showMoreMenu then opens the editor instead.
                if (TextUtils.isEmpty(result) || result.equals("[]")
                        || result.equals("\"\"")
                        || result.equalsIgnoreCase("null")) {
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        module_items = HotLineJsonParse.getIndexModuleData(result);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * 进入投稿编辑页，未登录时先登录
     */
    public void showMenu() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "请先登录", 100);
            // The login screen is opened 500 ms later, after the toast has been shown.
            new Handler() {
                public void handleMessage(Message msg) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(mContext, sign, "ModHotLineStyle1Edit", null, null);
                        }
                    });
                }
            }.sendEmptyMessageDelayed(0, 500);
        } else {
            Go2Util.startDetailActivity(mContext, sign, "ModHotLineStyle1Edit", null, null);
        }
    }

    /**
     * 弹出二级分类对话框
     */
    public void showMoreMenu() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "请先登录", 100);
            new Handler() {
                public void handleMessage(Message msg) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            // After a successful login, this method runs again and now reaches the
                            // menu branch.
                            showMoreMenu();
                        }
                    });
                }
            }.sendEmptyMessageDelayed(0, 500);
        } else if (module_items != null && module_items.size() >= 2) {
            String[] items = new String[]{module_items.get(0).getTitle(), module_items.get(1)
                    .getTitle()};
            MMAlert.showAlert(mContext, null, items, null, new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                    // Each choice maps to the module at the same position, and its out link is
                    // opened.
                    switch (which) {
                        case 0:
                            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), module_items.get(0).getOutLink(), "", null);
                            break;
                        case 1:
                            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), module_items.get(1).getOutLink(), "", null);
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            // With fewer than two modules, this falls back to the plain post editor.
            Go2Util.startDetailActivity(mContext, sign, "ModHotLineStyle1Edit", null, null);
        }
    }
}
