// Stand-in for skin-support's skin.support.constraint.app.SkinConstraintViewInflater (library not
// served by any registry). Own code, written from the app's callers. No skin packages are loaded,
// so the ConstraintLayout made here is the plain androidx one with the app's own resources.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("androidx.constraintlayout.widget.ConstraintLayout".equals(name)
                || "android.support.constraint.ConstraintLayout".equals(name)) {
            // skin-support gives SkinCompatConstraintLayout here instead.
            return new ConstraintLayout(context, attrs);
        }
        return null;
    }
}
