/*
 * Hosts a four-tab help screen (hot, trend, expert, mine) whose tab bar switches a child fragment
 * inside the help_content container. getContentView inflates the layout, wires the click
 * listeners, reads the tab captions from module configuration through loadTab, applies them in
 * initTag, and then simulates a click on the starting tab. The tab listener recolours every tab
 * and either reuses a cached child fragment from fragmentMap or creates a new one. The question
 * button opens the ask page, sending the user through login first when no user token is stored.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ModHelpStyle1Fragment extends BaseSimpleFragment implements
        ModuleBackEvent {

    /**
     * Views are numbered hot=0, trend=1, expert=2, mine=3, and every list and array below, as well
     * as the click listener, uses that same order.
     */
    private LinearLayout mHotBtn;// 热点
    private LinearLayout mTrendBtn;// 动态
    private LinearLayout mExpertBtn;// 专家
    private LinearLayout mMineBtn;// 我的
    private ImageView mHotImg;
    private ImageView mTrendImg;
    private ImageView mExpertImg;
    private ImageView mMineImg;
    private TextView mHotText;
    private TextView mTrendText;
    private TextView mExpertText;
    private TextView mMineText;

    /**
     * Filled in getContentView in tab order, so entry i here matches entry i of the drawable
     * arrays.
     */
    private List<TextView> mTabTexts = null;
    private List<ImageView> mTabImgs = null;
    private ImageView mQuestionBtn;
    /**
     * Unselected icon for each tab, by tab index; mTabBgClicked holds the selected icon at the
     * same index.
     */
    private int[] mTabBg = new int[]{R.drawable.help_hot,
            R.drawable.help_trend,
            R.drawable.help_pro,
            R.drawable.help_mine};
    private int[] mTabBgClicked = new int[]{R.drawable.help_hot_click,
            R.drawable.help_trend_click,
            R.drawable.help_pro_click,
            R.drawable.help_mine_click};
    /**
     * Text colour of the selected tab; unselected tabs use grey #999999.
     */
    private int clickColor;
    /**
     * Gates goBack; nothing in this class changes it from true.
     */
    private boolean isCanScrollToRight = true;
    /**
     * Caption overrides parsed from the "attrs/columnSet" setting, keyed by names such as "hot",
     * "dynamic", "exper" and "myselft".
     */
    private Map<String, String> tag_columns = new HashMap<>();
    /**
     * Child fragments already created, keyed by the tab index as a string ("0" to "3"), so
     * switching back to a tab reuses its fragment.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.help_layout,
                null);
        // Uses the module's button background colour, falls back to its colour scheme, and ends at
        // white "#ffffff" when neither is set.
        clickColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff");
        mHotBtn = (LinearLayout) contentView.findViewById(R.id.help_hot_btn);
        mTrendBtn = (LinearLayout) contentView.findViewById(R.id.help_trend_btn);
        mExpertBtn = (LinearLayout) contentView.findViewById(R.id.help_expert_btn);
        mMineBtn = (LinearLayout) contentView.findViewById(R.id.help_mine_btn);
        mHotImg = (ImageView) contentView.findViewById(R.id.help_hot_img);
        mTrendImg = (ImageView) contentView.findViewById(R.id.help_trend_img);
        mExpertImg = (ImageView) contentView.findViewById(R.id.help_expert_img);
        mMineImg = (ImageView) contentView.findViewById(R.id.help_mine_img);
        mHotText = (TextView) contentView.findViewById(R.id.help_hot_text);
        mTrendText = (TextView) contentView.findViewById(R.id.help_trend_text);
        mExpertText = (TextView) contentView.findViewById(R.id.help_expert_text);
        mMineText = (TextView) contentView.findViewById(R.id.help_mine_text);
        mQuestionBtn = (ImageView) contentView.findViewById(R.id.help_question_btn);
        // The add order must stay hot, trend, expert, mine, because the listener reaches these
        // views by index.
        mTabTexts = new ArrayList<TextView>();
        mTabTexts.add(mHotText);
        mTabTexts.add(mTrendText);
        mTabTexts.add(mExpertText);
        mTabTexts.add(mMineText);

        mTabImgs = new ArrayList<ImageView>();
        mTabImgs.add(mHotImg);
        mTabImgs.add(mTrendImg);
        mTabImgs.add(mExpertImg);
        mTabImgs.add(mMineImg);
        // Listeners have to be attached before the performClick calls below; a click simulated
        // earlier would have nothing to run.
        setListeners();
        // loadTab must run before initTag, because initTag only reads what loadTab put in
        // tag_columns.
        loadTab();

        initTag();

        // Picks the starting tab. Any value outside 0–3 falls back to the hot tab, and
        // performClick runs the normal tab listener, so icons, colours and the child fragment are
        // set up the same way as for a user tap.
        switch (index) {
            case 0:
                mHotBtn.performClick();
                break;

            case 1:
                mTrendBtn.performClick();
                break;

            case 2:
                mExpertBtn.performClick();
                break;
            case 3:
                mMineBtn.performClick();
                break;
            default:
                mHotBtn.performClick();
                break;
        }
        return contentView;
    }

    /**
     * Copies the configured captions onto the four tab labels and registers this fragment with
     * LoginUtil. After loadTab the map is not empty, because even an empty setting throws and
     * takes the defaults branch.
     */
    private void initTag() {
        if (tag_columns.isEmpty()) {
            return;
        }

        if (tag_columns.size() > 0) {
            String hot = tag_columns.get("hot") == "" ? Util.getString(R.string.help_hot) : tag_columns.get("hot");
            String dynamic = tag_columns.get("dynamic") == "" ? Util.getString(R.string.help_dynamic) : tag_columns.get("dynamic");
            String exper = tag_columns.get("exper") == "" ? Util.getString(R.string.help_expert) : tag_columns.get("exper");
            String myself = tag_columns.get("myselft") == "" ? Util.getString(R.string.help_mime) : tag_columns.get("myselft");
            mHotText.setText(hot);
            mTrendText.setText(dynamic);
            mExpertText.setText(exper);
            mMineText.setText(myself);
        }

        // Matched by the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    private void setListeners() {
        MyTabItemClickListener listener = new MyTabItemClickListener();
        mHotBtn.setOnClickListener(listener);
        mTrendBtn.setOnClickListener(listener);
        mExpertBtn.setOnClickListener(listener);
        mMineBtn.setOnClickListener(listener);
        mQuestionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断登录
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // With no token, the ask page opens only from the login success callback,
                    // using the context that callback supplies.
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            // 再跳转到提问界面
                            Go2Util.goTo(
                                    context,
                                    Go2Util.join(sign,
                                            "ModHelpStyle1Edit",
                                            null),
                                    "",
                                    ConfigureUtils.getMultiValue(module_data,
                                            "attrs/SendHelpToModuleSign", ""),
                                    null);
                        }
                    });
                } else {
                    // Already logged in: the ask page opens directly, with the same target and the
                    // module sign read from "attrs/SendHelpToModuleSign".
                    Go2Util.goTo(
                            mContext,
                            Go2Util.join(sign,
                                    "ModHelpStyle1Edit",
                                    null),
                            "",
                            ConfigureUtils.getMultiValue(module_data,
                                    "attrs/SendHelpToModuleSign", ""),
                            null);
                }
            }
        });

    }

    /**
     * Passes this module's sign to the child as its "sign" argument, records the fragment under
     * its tab index, and swaps it into help_content through the child fragment manager.
     */
    private void replaceFragment(Fragment fragment, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        fragmentMap.put("" + index, fragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.help_content, fragment);
        transaction.commit();
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * A single instance is shared by all four tab buttons, and its own index field remembers which
     * tab is currently selected.
     */
    private class MyTabItemClickListener implements View.OnClickListener {

        /**
         * Starts at -1 so the first click, including the simulated one in getContentView, always
         * runs.
         */
        private int index = -1;

        @Override
        public void onClick(View v) {
            int tempIndex = -1;
            if (v == mHotBtn) {
                tempIndex = 0;
            } else if (v == mTrendBtn) {
                tempIndex = 1;
            } else if(v == mExpertBtn){
                tempIndex = 2;
            } else if(v == mMineBtn){
                tempIndex = 3;
            }else {
                return;
            }
            // Clicking the tab that is already selected does nothing, so its fragment is not
            // replaced again.
            if (tempIndex == index) {
                return;
            }
            index = tempIndex;
            // Repaints all four tabs. Only the selected one gets clickColor and its clicked icon;
            // for example, selecting index 2 turns the expert tab coloured and the other three
            // grey.
            for (int i = 0; i < 4; i++) {
                if (i == index) {
                    mTabTexts.get(i).setTextColor(clickColor);
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i),
                            mTabBgClicked[i]);
                } else {
                    mTabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                    ThemeUtil.setImageResource(mContext, mTabImgs.get(i),
                            mTabBg[i]);
                }
            }

            // add frg
            if (fragmentMap.get("" + index) != null) {
                // The cached fragment goes back through replaceFragment, which also sets its
                // arguments and map entry again.
                replaceFragment(fragmentMap.get("" + index), index);
            } else {
                switch (index) {
                    case 0:
                        replaceFragment(new ModHelpStyle1HotFragment(), index);
                        break;
                    case 1:
                        replaceFragment(new ModHelpStyle1TrendFragment(), index);
                        break;
                    case 2:
                        replaceFragment(new HelpExpertStyle1Fragment(), index);
                        break;
                    case 3:
                        replaceFragment(new ModHelpStyle1MineFragment(), index);
                        break;
                    default:
                        replaceFragment(new ModHelpStyle1HotFragment(), index);
                        break;
                }
            }
        }
    }

    /**
     * Parses "attrs/columnSet" as comma-separated key=value pairs, for example
     * "hot=Hot,exper=Pros" gives two entries. An item without "=" makes vs[1] throw, and an empty
     * setting counts as such an item. The catch then writes the built-in captions over those keys,
     * leaving any pairs parsed earlier with other keys in place.
     */
    private void loadTab() {
        try {
            String s = ConfigureUtils.getMultiValue(module_data, "attrs/columnSet", "");
            String[] values = s.split(",");
            for (String v : values) {
                String[] vs = v.split("=");
                tag_columns.put(vs[0], vs[1]);
            }
        } catch (Exception e) {
            tag_columns.put("hot", Util.getString(R.string.help_hot));
            tag_columns.put("dynamic", Util.getString(R.string.help_dynamic));
            tag_columns.put("exper", Util.getString(R.string.help_expert));
            tag_columns.put("myselft", Util.getString(R.string.help_mime));
            tag_columns.put("help", Util.getString(R.string.help_mime));
            tag_columns.put("myattention", Util.getString(R.string.help_myattention));
            tag_columns.put("myanswer", Util.getString(R.string.help_my_answer));
            tag_columns.put("myhelp", Util.getString(R.string.help_myhelp));
        }
    }

    /**
     * Passes back navigation to the base class only while isCanScrollToRight is true.
     */
    public void goBack() {
        if (isCanScrollToRight) {
            super.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void left2Right() {
        // Intentionally a no-op: this screen reacts to nothing on left-to-right navigation.
        ;
    }

    @Override
    protected boolean isBelowActionBar() {
        // Lays out this screen's content under the action bar.
        return true;
    }
}
