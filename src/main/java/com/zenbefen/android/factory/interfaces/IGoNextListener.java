package com.zenbefen.android.factory.interfaces;

/**
 * 检查 (如是否需要验证) 结束后的回调, goNext 为 true 表示可以继续
 */
public interface IGoNextListener {
    /**
     * Called with false when the check blocks continuing.
     */
    void goNext(boolean goNext);
}
