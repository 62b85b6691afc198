// Stand-in for skin-support's skin.support.widget.SkinCompatSupportable (library not served by any
// registry). Own code, written from the app's callers: a screen or view that re-applies its skin.
package skin.support.widget;

public interface SkinCompatSupportable {

    /** 皮肤 (或替换的图片) 变了, 重新取资源 */
    void applySkin();
}
