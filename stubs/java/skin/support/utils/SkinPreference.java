// Stand-in for skin-support's skin.support.utils.SkinPreference (library not served by any
// registry). Own code, written from the app's callers: keeps the name of the skin in use in the
// app's SharedPreferences ("" = the app's own resources, the default).
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {

    private static final String FILE_NAME = "skin_support_pref";
    private static final String KEY_SKIN_NAME = "skin-name";

    private static SkinPreference sInstance;

    private SharedPreferences mPref;

    private SkinPreference() {
    }

    public static synchronized void init(Context context) {
        getInstance().mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SkinPreference getInstance() {
        if (sInstance == null) {
            sInstance = new SkinPreference();
        }
        return sInstance;
    }

    /**
     * 当前皮肤名, 默认皮肤为 ""
     */
    public String getSkinName() {
        return mPref == null ? "" : mPref.getString(KEY_SKIN_NAME, "");
    }

    public SkinPreference setSkinName(String skinName) {
        if (mPref != null) {
            // The name is stored at once here; the library only stores it when commitEditor() is
            // called.
            mPref.edit().putString(KEY_SKIN_NAME, skinName == null ? "" : skinName).apply();
        }
        return this;
    }
}
