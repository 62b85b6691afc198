// Stand-in for skin-support's skin.support.content.res.SkinCompatUserThemeManager (library not
// served by any registry). Own code, written from the app's callers: the app registers image files
// that replace some of its own drawables; SkinCompatResources hands those files out in their place.
package skin.support.content.res;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SkinCompatUserThemeManager {

    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    /** drawable 资源 id -> 替换图片的路径 */
    private final Map<Integer, String> mDrawablePaths = new HashMap<>();

    private SkinCompatUserThemeManager() {
    }

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    /**
     * 用文件 drawablePath 代替资源 resId
     */
    public synchronized void addDrawablePath(int resId, String drawablePath) {
        if (resId == 0 || TextUtils.isEmpty(drawablePath)) {
            return;
        }
        mDrawablePaths.put(resId, drawablePath);
    }

    public synchronized void clearDrawables() {
        mDrawablePaths.clear();
    }

    /**
     * 资源 resId 的替换图片, 没有 (或文件已不在) 时返回 null
     */
    public synchronized String getDrawablePath(int resId) {
        String path = mDrawablePaths.get(resId);
        if (path != null && !new File(path).isFile()) {
            mDrawablePaths.remove(resId);
            return null;
        }
        return path;
    }
}
