/*
 * Static helper that treats a null collection the same as an empty one.
 */
package com.zenbefen.android.factory.ui.theme.util;

import java.util.Collection;

public class ListUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
