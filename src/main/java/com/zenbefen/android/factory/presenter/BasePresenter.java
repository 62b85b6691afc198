/*
 * A single start method that presenters implement to begin their work.
 */
package com.zenbefen.android.factory.presenter;

public interface BasePresenter {
    void start();
}
