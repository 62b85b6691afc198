/*
 * A vertical layout holds a content text view and a toggle text view, so long text collapses to a
 * set number of lines and expands with an animated height change. The constructor runs initView
 * first, so both children exist before initWithAttrs styles them through bindTextView and before
 * setListener attaches the toggle's click handler. bindTextView measures after a 100 ms delay,
 * once getLineCount reflects the new text. Clicks then animate the content height between max_line
 * lines and the full line count.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modhelpbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

public class HelpExpandableTextView extends LinearLayout {

	private TextView 	content_tv;
	private TextView 	expand_tv;
	
	private int 		default_text_color 		= Color.BLACK;
	/**
	 * A raw pixel value, because bindTextView applies sizes with COMPLEX_UNIT_PX.
	 */
	private int 		default_text_size 		= 12;
	private int 		default_line 			= 3;//默认显示行
	private int 		default_linespacing_extra = 0;//行间距
	private int 		text_color 				= default_text_color;
	private int 		text_size 				= default_text_size;
	private int 		max_line 				= default_line;
	private int 		line_spacing_extra 		= default_linespacing_extra;
	/**
	 * These padding values are read only inside initView and bindTextView. A setter call made
	 * after construction shows up at the next bindTextView, which runs through setText.
	 */
	private int   expand_horizontal_padding = 0;
	private int   expand_vertical_padding = 0;
	
	private String content_text;
	
	/**
	 * Applied to the toggle at each bindTextView call, not when the setter runs.
	 */
	private int expand_text_color = default_text_color;
	
	public HelpExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initWithAttrs(context, attrs);
		setListener();
	}

	/**
	 * 获取属性，赋值，控件生成
	 * @param context
	 * @param attrs
	 */
	private void initWithAttrs(Context context, AttributeSet attrs){
		// Sizes come back in pixels. content_text is null when the expandtext attribute is
		// missing.
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.HelpExpandableTextView);
		text_color = attr.getColor(R.styleable.HelpExpandableTextView_textcolor, default_text_color);
		text_size = attr.getDimensionPixelSize(R.styleable.HelpExpandableTextView_textsize, default_text_size);
		line_spacing_extra = attr.getDimensionPixelSize(R.styleable.HelpExpandableTextView_linespacingextra, default_linespacing_extra);
		max_line = attr.getInt(R.styleable.HelpExpandableTextView_maxline, default_line);
		content_text = attr.getString(R.styleable.HelpExpandableTextView_expandtext);
		bindTextView(text_color, text_size, max_line, content_text, line_spacing_extra);
		attr.recycle();
	}
	
	/**
	 * 控件生成
	 */
	private void initView(){
		// Right gravity aligns the toggle under the content's right edge.
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.RIGHT);
		
		content_tv = Util.getNewTextView(getContext());
		addView(content_tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		expand_tv = Util.getNewTextView(getContext());
		expand_tv.setPadding(expand_horizontal_padding, expand_vertical_padding, expand_horizontal_padding, expand_vertical_padding);
		LinearLayout.LayoutParams expand_tv_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		expand_tv_Params.gravity = Gravity.CENTER_HORIZONTAL;
		// The toggle stays hidden until the delayed check in bindTextView finds more lines than
		// maxLine.
		expand_tv.setVisibility(GONE);
		addView(expand_tv, expand_tv_Params);
	}
	
	/**
	 * 设置展开按钮
	 * @param textColor
	 * @param textSize
	 * @param maxLine
	 * @param expandText
	 * @param lineSpaceExtra
	 */
	private void bindTextView(final int textColor , float textSize , final int maxLine , String expandText , int lineSpaceExtra){
		content_tv.setTextColor(textColor);
		content_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		content_tv.setText(expandText);
		content_tv.setLineSpacing(lineSpaceExtra, 1f);
		// Only left and top padding are applied here. Right and bottom are set to 0.
		expand_tv.setPadding(expand_horizontal_padding, expand_vertical_padding, 0, 0);
		expand_tv.setTextColor(expand_text_color);
		expand_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		expand_tv.setText(ResourceUtils.getString(R.string.help_expand));
		
		// Line count is read after the delay, once layout has run. Example: lineHeight 40 and
		// maxLine 3 with 5 lines gives height 120 and a visible toggle. With 2 lines the height is
		// 80 and the toggle stays hidden.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				content_tv.setHeight( content_tv.getLineCount() > maxLine ? content_tv.getLineHeight() * maxLine : content_tv.getLineCount() * content_tv.getLineHeight() );
				expand_tv.setVisibility( content_tv.getLineCount() > maxLine ? VISIBLE : GONE );			
			}}, 100);		
	}
	
	/**
	 * 设置按钮监听器，实现展开与收缩以及动画效果
	 */
	private void setListener(){
		expand_tv.setOnClickListener(new OnClickListener() {
			
			// This state is held by the listener instance and starts false, so the first click
			// expands.
			private boolean isExpand;
			
			@Override
			public void onClick(View v) {			
				isExpand = !isExpand;
				// The delta is the target height minus the current height. Example: lineHeight 40
				// and 5 lines from 120 gives delta 80. Collapsing back to 3 lines gives delta -80.
				final int tempHeight = content_tv.getHeight();
				final int deltaValue;
				
				if(isExpand){
					deltaValue = content_tv.getLineHeight() * content_tv.getLineCount()- tempHeight;
					expand_tv.setText(ResourceUtils.getString(R.string.help_pack));
				}else{
					deltaValue = content_tv.getLineHeight() * max_line - tempHeight;
					expand_tv.setText(ResourceUtils.getString(R.string.help_expand));
				}
					
				Animation animation = new Animation() {

					@Override
					protected void applyTransformation(float interpolatedTime,
							Transformation t) {
						// Runs on every animation frame. In the 120-to-200 example,
						// interpolatedTime 0.5 gives height 160.
						content_tv.setHeight(  (int)( tempHeight + deltaValue * interpolatedTime ) );
					}};
				animation.setDuration(350);
				content_tv.startAnimation(animation);				
			}
		});
	}
		
	public TextView getTextView(){
		return content_tv;
	}
	
	/**
	 * Reuses the stored style values and rebinds, which restarts the delayed measuring. text must
	 * be non-null because toString is called on it.
	 */
	public void setText(CharSequence text){
		bindTextView(text_color, text_size, max_line, text.toString(), line_spacing_extra);
	}

	public void setExpand_horizontal_padding(int expand_horizontal_padding) {
		this.expand_horizontal_padding = expand_horizontal_padding;
	}

	public void setExpand_vertical_padding(int expand_vertical_padding) {
		this.expand_vertical_padding = expand_vertical_padding;
	}
	
	public void setExpandTextColor(int expand_text_color) {
		this.expand_text_color = expand_text_color;
	}
	
}
