// Stand-in for skin-support's skin.support.app.SkinLayoutInflater (library not served by any
// registry). Own code, written from the app's callers: the type SkinCompatManager.addInflater takes.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {

    /**
     * 创建布局中名为 name 的控件; 不认识的名字返回 null, 交给下一个 inflater 或系统
     */
    View createView(Context context, String name, AttributeSet attrs);
}
