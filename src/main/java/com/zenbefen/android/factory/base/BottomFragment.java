/*
 * A DialogFragment base whose subclasses supply a layout resource and bind its views. onCreateView
 * inflates the layout and passes it to bindView. onStart then pins the dialog window to the bottom
 * of the screen at full width and content height. The outside-touch cancel flag is kept in a
 * field, so a value set before the dialog exists is still applied in onStart.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 从底部弹出的对话框：子类给出布局并绑定视图
 */
public abstract class BottomFragment extends DialogFragment {
    /**
     * Defaults to true. onStart reads it each time, so a value set before the dialog is created
     * still takes effect.
     */
    private boolean cancelOutside = true;

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested here, before the inflated view becomes the dialog's content, because
            // window features must be requested before content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width and height are set on the window here because the dialog and its window exist only
        // by onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }
}
