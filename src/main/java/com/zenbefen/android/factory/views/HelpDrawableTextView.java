/*
 * A text view that places one drawable beside its text, taking the image, its size and its side
 * from XML attributes. Every constructor passes into the three-argument one, which calls init only
 * after the superclass is built. drawDrawable can also be called later from code with the same
 * four values.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbefen.android.factory.modhelpbase.R;

/**
 * 带有可变drawable的textview
 */
public class HelpDrawableTextView extends AppCompatTextView {
	
    /**
     * drawable摆放位置
     */
	public static final int LEFT 		= 1;//左
	public static final int TOP 		= 2;//上
	public static final int RIGHT 		= 3;//右
	public static final int BOTTOM 	= 4;//下
	
	public HelpDrawableTextView(Context context) {
		this(context,null);
	}
	
	public HelpDrawableTextView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public HelpDrawableTextView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		init(attrs);
	}

	/**
	 * With no AttributeSet nothing is applied. Size attributes default to 0, so an unset size
	 * leaves the drawable's bounds untouched. The TypedArray is recycled before drawDrawable,
	 * which needs only the values already read.
	 */
	private void init(AttributeSet attrs){
		if(null != attrs){
			TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.HelpDrawableTextView);
			int drawableW = array.getDimensionPixelSize(R.styleable.HelpDrawableTextView_help_drawable_width,0);
			int drawableH = array.getDimensionPixelSize(R.styleable.HelpDrawableTextView_help_drawable_height,0);
			Drawable drawable = array.getDrawable(R.styleable.HelpDrawableTextView_help_drawable_src);
			int location = array.getInt(R.styleable.HelpDrawableTextView_help_drawable_location, LEFT);
			array.recycle();
			drawDrawable(drawable, drawableW, drawableH, location);		
		}		
	}

	/**
	 * A null drawable does nothing. Bounds are set only when both sizes are nonzero, so 24x0 keeps
	 * the existing bounds, which setCompoundDrawables then uses as they are. Each call replaces
	 * all four sides and clears the other three. A location outside 1 to 4 hits default and
	 * changes nothing.
	 */
	public void drawDrawable(Drawable drawable,int drawableW,int drawableH,int location){
		if(drawable != null){
			if(drawableW != 0 && drawableH != 0){
				drawable.setBounds(0, 0, drawableW , drawableH);			
			}
			switch (location) {
			case LEFT:
				setCompoundDrawables(drawable, null, null, null);
				break;
			case TOP:
				setCompoundDrawables(null, drawable, null, null);
				break;
			case RIGHT:
				setCompoundDrawables(null, null, drawable, null);
				break;
			case BOTTOM:
				setCompoundDrawables(null, null, null, drawable);
				break;
			default:
				break;
			}
		}
	}

}
