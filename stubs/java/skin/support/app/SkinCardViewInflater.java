// Stand-in for skin-support's skin.support.app.SkinCardViewInflater (library not served by any
// registry). Own code, written from the app's callers. No skin packages are loaded, so the CardView
// made here is the plain androidx one, which takes its colours from the app's own resources.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class SkinCardViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("androidx.cardview.widget.CardView".equals(name) || "android.support.v7.widget.CardView".equals(name)) {
            // skin-support gives SkinCompatCardView here instead.
            return new CardView(context, attrs);
        }
        return null;
    }
}
