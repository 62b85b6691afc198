/*
 * Supplies the style-1 look for a tab-layout column bar by overriding hooks of
 * CompColumnBarBaseViewOfTabLayout. It sets the fade images on both edges, and it builds each
 * tab's title view and the line indicator from configuration fields held by the base class. Those
 * fields include font sizes, bold selection, cursor line size and colour, line width and corner,
 * and bottom offset.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * tablayout Style1
 */
public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle1OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();
        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        // The selected tab scales by the ratio of the selected font size to the normal one. For
        // example, 16 and 14 give about 1.143, and the float casts keep that fraction from being
        // truncated. A normal size of 0 would divide by zero, so 1.1 is used instead.
        float maxScale = (columnFontSize == 0) ? 1.1f : (float) selectedColumnFontSize / (float) columnFontSize;
        SimplePagerTitleView simplePagerTitleView ;
        // A bold selected item gets the bold transition title. Otherwise the title view only
        // scales between states.
        if(selectedItemIsBold){
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        }else {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(maxScale);
        // With no visible cursor line, the selected and normal tabs are told apart by background
        // colours on the title views instead.
        if (cursorLineHeight <= 0) {
            simplePagerTitleView.setmCheckedBackground(cursorBackground);
            simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        }
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);
        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);
        // A nonzero columnLineWidth forces an exact line width. Otherwise the line either wraps
        // the title content or spans the tab edge, depending on is_match_width.
        if(columnLineWidth != 0){
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        }else{
            if(!is_match_width){
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            }else {
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            }
        }

        // A corner radius is applied only when one is configured, so 0 leaves the indicator's own
        // default.
        if (columnLineCorner !=0) {
            indicator.setRoundRadius(columnLineCorner);
        }
        indicator.setBackgroundColor(cursorBackground);
        indicator.setYOffset(columnBottomLineDistance);
        // The line's leading edge accelerates and its trailing edge decelerates with factor 2.0,
        // so the line stretches and then shrinks as it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }
}
