/*
 * Shows an anchor's relationship lists as two swipeable tabs, the cared list and the fans list,
 * each a fragment in a ViewPager with a tab strip above it. onCreate builds the two fragments
 * first and then the views, because the pager's adapter reads the fragment list and the initial
 * tab selection needs pages to exist. Both fragments get one shared argument Bundle built from the
 * fields that getModuleData reads, and each can rewrite the activity's title bar through a
 * listener. The pager forwards its scroll and selection callbacks to the tab strip, and a tab
 * click moves the pager, so the two stay in step.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1CaredListFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1FansListFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1RelationShipFragment;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class ModAnchorShowStyle1RelationshipActivity extends BaseSimpleActivity {
    private String id;
    private String title;
    private int defaultTabIndex;
    private String anchorId;
    /**
     * Tab titles by index; getCount takes the tab count from this length, and index 0 pairs with
     * the cared fragment and index 1 with the fans fragment, in the order they are added to
     * fragments.
     */
    private final String[] TAB_TAGS = new String[]{"关注", "粉丝"};
    /**
     * Filled by getTitleView at each tab index; its fixed length of 2 must be at least
     * TAB_TAGS.length, or storing a third title throws ArrayIndexOutOfBoundsException.
     */
    private SimplePagerTitleView[] simplePagerTitleViews = new SimplePagerTitleView[2];
    private List<AnchorShowStyle1RelationShipFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_relationship_activity_layout);

        initViewPagerContent();
        initView();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // All four values feed the argument Bundle in initViewPagerContent, so they must be set
        // before onCreate calls it; a missing default_tab_index falls back to the first tab, 0.
        id = bundle.getString("id");
        title = bundle.getString("title");
        defaultTabIndex = bundle.getInt("default_tab_index", 0);
        anchorId = bundle.getString("anchorId");
    }

    private void initView() {
        viewPager = findViewById(R.id.anchorshow1_relationship_view_pager);
        magicIndicator = findViewById(R.id.anchorshow1_relationship_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles over the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TAGS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // A later rebuild of the titles overwrites the entry at the same index.
                simplePagerTitleViews[index] = simplePagerTitleView;
                simplePagerTitleView.setNormalColor(ColorUtil.getColor("#80FFFFFF"));
                simplePagerTitleView.setSelectedColor(ColorUtil.getColor("#E6FFFFFF"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(TAB_TAGS[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager then reports the new page through the page-change listener
                        // below, which is what moves the tab highlight.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                // The underline is half of Variable.WIDTH wide; for example a width of 1080 gives
                // a 540 line.
                linePagerIndicator.setLineWidth(Variable.WIDTH / 2);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ColorUtil.getColor("#80FFFFFF"));
                linePagerIndicator.setLineHeight(Util.toDip(2.0F));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pages come straight from the fragment list, so page position equals tab index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Without forwarding these three callbacks the tab strip would not follow swipes or clicks
        // and would stay on its first tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Runs after the adapter is set so the page exists; a value of 1 opens on the fans list,
        // and ViewPager clamps an index past the last page to that last page.
        viewPager.setCurrentItem(defaultTabIndex);
    }


    private void initViewPagerContent() {
        // Clearing first keeps a repeated call from leaving four fragments, which would break the
        // index pairing with TAB_TAGS.
        fragments.clear();
        // One Bundle serves both fragments, so under Constants.Type each receives the launch tab
        // index, not its own position.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putString("sign", sign);
        bundle.putInt(Constants.Type, defaultTabIndex);
        bundle.putString("anchorId", anchorId);
        AnchorShowStyle1CaredListFragment caredListFragment = new AnchorShowStyle1CaredListFragment();
        caredListFragment.setArguments(bundle);
        // Lets the fragment replace the activity's title bar text, for example once its data is
        // known.
        caredListFragment.setOnActionBarTitleChangeListener(new AnchorShowStyle1RelationShipFragment.OnActionBarTitleChangeListener() {
            @Override
            public void onActionBarTitleChanged(String title) {
                actionBar.setTitle(title);
            }
        });

        AnchorShowStyle1FansListFragment fansListFragment = new AnchorShowStyle1FansListFragment();
        fansListFragment.setArguments(bundle);
        fansListFragment.setOnActionBarTitleChangeListener(new AnchorShowStyle1RelationShipFragment.OnActionBarTitleChangeListener() {
            @Override
            public void onActionBarTitleChanged(String title) {
                actionBar.setTitle(title);
            }
        });
        // Adding order fixes the page index: cared list at 0, fans list at 1.
        fragments.add(caredListFragment);
        fragments.add(fansListFragment);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the title bar's divider line.
        actionBar.setDividerVisible(false);
    }

    @Override
    protected void initActionBarColor() {
        super.initActionBarColor();
        // Black bar with the title drawn in white at alpha E6, roughly 90 percent opaque.
        actionBar.setBackgroundColor(Color.parseColor("#000000"));
        actionBar.setTitleColor(Color.parseColor("#E6FFFFFF"));
    }
}
