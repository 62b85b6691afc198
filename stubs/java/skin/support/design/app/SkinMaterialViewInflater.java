// Stand-in for skin-support's skin.support.design.app.SkinMaterialViewInflater (library not served
// by any registry). Own code, written from the app's callers. The material design library is not
// part of this build and no skin packages are loaded, so it creates nothing itself: every name is
// left to the next inflater / the system inflater (app's own resources).
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Always null here, unlike the library's inflater, which builds skin-aware material views
        // for their names.
        return null;
    }
}
