/*
 * Each overload defaults to a no-op, so an implementer overrides just the one its caller uses.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 通用的"下一步"回调: 使用方只重写自己需要的那个 doNext.
 */
public interface DoNextListener {

    default void doNext() {
    }

    default void doNext(Object object) {
    }

    default void doNext(String object) {
    }
}
