/*
 * Declares the display operations for a container: progress, whole-view and empty-view visibility,
 * error display, and refreshing or removing its child views.
 */
package com.sytafen.go.ui.mvp.views;

import android.util.Pair;
import android.view.View;

import java.util.List;

public interface CMSContainerView {

    void showProgress();

    void hideProgress();

    void showView();

    void hideView();

    void refreshViews(List<Pair<Boolean, View>> visibilityViewPair);

    void removeViews();

    void showEmptyView();

    void hideEmptyView();

    void showError(Throwable error);
}
