/*
 * Adds no behaviour of its own: constructing it only hands the context to BasePresenter.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;

public class SportListFullscreenPresenter extends BasePresenter {
    public SportListFullscreenPresenter(Context context) {
        super(context);
    }
}
