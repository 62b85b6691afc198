// Stand-in for skin-support's skin.support.content.res.SkinCompatResources (library not served by
// any registry). Own code, written from the app's callers. No skin packages are loaded: colours and
// drawables come from the app's own resources, except drawables the app replaced with an image file
// through SkinCompatUserThemeManager.
package skin.support.content.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private Context mAppContext;

    private SkinCompatResources() {
    }

    public static void init(Context context) {
        INSTANCE.mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    private Context context() {
        if (mAppContext == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) was not called");
        }
        return mAppContext;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public Drawable getDrawable(int resId) {
        Context context = context();
        String path = SkinCompatUserThemeManager.get().getDrawablePath(resId);
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
