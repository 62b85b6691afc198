/*
 * Lists areas as rows, each showing the area name in a fixed-width label and its child entries as
 * tappable tags that wrap inside a FlexboxLayout. onBindViewHolder sizes the label, then rebuilds
 * the flex box from the bean's child list on every bind. setchildsData turns each named child into
 * a TextView and picks its width from three screen-based tiers according to its estimated text
 * width. While pressed, a tag shows the shared mainColor background from getItemBg. A tap opens
 * the ModPoliticiansStyle2AreaWorker route with the child's id and name.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModPoliticiansStyle2AreaAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private int mainColor;
    private GradientDrawable itemBg;
    /**
     * Width tiers set at 21%, 46% and 70% of screen width; areaWidth1 also sets the row label's
     * width. For a screen width of 1080 they are 226, 496 and 756.
     */
    private int areaWidth1 = 0, areaWidth2 = 0, areaWidth3 = 0;

    private Map<String, String> module_data;

    public ModPoliticiansStyle2AreaAdapter(Context context, String sign, int mainColor) {
        super(context);
        this.sign = sign;
        this.mainColor = mainColor;
        module_data = ConfigureUtils.getModuleData(sign);
        areaWidth1 = (int) (Variable.WIDTH * 0.21);
        areaWidth2 = (int) (Variable.WIDTH * 0.46);
        areaWidth3 = (int) (Variable.WIDTH * 0.7);
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.politicians2_area_item_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final Politicians2Bean politicians2Bean = (Politicians2Bean) items.get(position);
        if (politicians2Bean == null) {
            return;
        }
        TextView areaItemTv = (TextView) holder.retrieveView(R.id.politicians2_area_item_tv);
        FlexboxLayout areaItemFlex = (FlexboxLayout) holder.retrieveView(R.id.politicians2_area_item_flexbox);
        // The label width is set again on every bind; the cast requires the label's parent in the
        // layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) areaItemTv.getLayoutParams();
        lp.width = areaWidth1;
        areaItemTv.setLayoutParams(lp);

        areaItemTv.setText(politicians2Bean.getName());

        final ArrayList<Politicians2Bean> mData = politicians2Bean.getChilds_column_data();
        // A row with no children clears any tags left over from the view's previous use.
        if (mData != null && mData.size() > 0) {
            setchildsData(areaItemFlex, mData);
        } else {
            areaItemFlex.removeAllViews();
        }
    }

    private void setchildsData(FlexboxLayout flexboxLayout, ArrayList<Politicians2Bean> mList) {
        // The flex box is emptied first because a recycled row still holds the previous bean's
        // tags.
        if (flexboxLayout.getChildCount() > 0) {
            flexboxLayout.removeAllViews();
        }

        for (final Politicians2Bean bean : mList) {
            // A child with an empty name gets no tag.
            if (Util.isEmpty(bean.getName())) {
                continue;
            }
            final TextView textView = Util.getNewTextView(mContext);
            textView.setTag(false);
            textView.setText(bean.getName());
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            textView.setTextSize(14);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.politicians2_area_item_tv_bg);

            // 按估算的文字宽度选取三档宽度之一
            float textLength = textView.getTextSize() * bean.getName().length();
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Example with tiers of 226, 496 and 756, where getTextSize returns 42 px for the 14sp
            // text: a 4-character name estimates 168 and gets 226, an 8-character name estimates
            // 336 and gets 496, and a 15-character name estimates 630 and gets 756. Any estimate
            // at or above areaWidth2 takes the widest tier.
            if (textLength > 0 && textLength < areaWidth1) {
                params.width = areaWidth1;
            } else if (textLength >= areaWidth1 && textLength < areaWidth2) {
                params.width = areaWidth2;
            } else {
                params.width = areaWidth3;
            }
            params.height = Util.dip2px(30);
            params.setMargins(Util.dip2px(13), Util.dip2px(16), 0, 0);
            textView.setGravity(Gravity.CENTER);
            // Down and move actions show white text on the mainColor background; any other action,
            // such as up or cancel, restores the default text color and background. Returning
            // false leaves the event unconsumed, so the click listener still fires.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            textView.setBackgroundDrawable(getItemBg());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            textView.setBackgroundDrawable(getItemBg());
                            break;
                        default:
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                            textView.setBackgroundResource(R.drawable.politicians2_area_item_tv_bg);
                            break;
                    }
                    return false;
                }
            });
            textView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Map<String, String> map = new HashMap<>();
                    // The target route receives the child's id, and its name under the AREAWORKER
                    // key.
                    map.put("id", bean.getId());
                    map.put("AREAWORKER", bean.getName());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle2AreaWorker", map), "", "", null);
                }
            });
            textView.setLayoutParams(params);
            flexboxLayout.addView(textView);
        }
    }

    /**
     * Builds the pressed background once, filled with mainColor and given 4dp corners, then
     * returns the same instance on every later call, so all tags from this adapter share one
     * drawable.
     */
    public Drawable getItemBg() {
        if (itemBg != null) {
            return itemBg;
        }
        itemBg = new GradientDrawable();
        itemBg.setColor(mainColor);
        itemBg.setCornerRadius(Util.dip2px(4));
        return itemBg;
    }

}
