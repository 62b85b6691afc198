/*
 * Builds small UI pieces: a progress dialog that is shown at once, and a two-state rounded
 * background drawable with separate fill and border colours.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.modhotshotbase.R;

public class HotShotViewUtil {

	/**
	 * The dialog is already showing when it is returned, so the caller must keep it and dismiss
	 * it. isCancel decides whether the user can cancel it.
	 */
	public static Dialog showProgress(Context context, boolean isCancel) {
		MyProgressDialog mPostDialog = new MyProgressDialog(context, R.style.CommunityDialogStyle, false);
		mPostDialog.setCancelable(isCancel);
		mPostDialog.show();

		return mPostDialog;
	}
	public static Drawable getDrawable(int normalColor, int normalStrokeColor,int pressColor,int pressStrokeColor, int cornerTopLeft, int cornerBottomLeft,
									   int cornerTopRight, int cornerBottomRight) {

		StateListDrawable stateDrawable = new StateListDrawable();

		GradientDrawable shape = new GradientDrawable();
		shape.setColor(normalColor);
		// GradientDrawable reads eight values as x/y radius pairs in the order top-left,
		// top-right, bottom-right, bottom-left. Each corner gets equal x and y, so cornerTopLeft=8
		// yields a circular 8-pixel corner from entries 8,8.
		float[] radiu = new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight, cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft,};
		shape.setCornerRadii(radiu);
		// The normal shape uses normalStrokeColor.
		shape.setStroke(Util.toDip(1),normalStrokeColor);

		GradientDrawable pressShape = new GradientDrawable();
		pressShape.setColor(pressColor);
		pressShape.setCornerRadii(radiu);
		pressShape.setStroke(Util.toDip(1),pressStrokeColor);

		// StateListDrawable uses the first state that matches, and the empty state set matches
		// everything, so it has to be added last. If the two were swapped, pressShape would never
		// appear. pressShape is drawn when the view is in the checked state.
		stateDrawable.addState(new int[]{android.R.attr.state_checked}, pressShape);
		stateDrawable.addState(new int[]{}, shape);

		return stateDrawable;
	}
}
