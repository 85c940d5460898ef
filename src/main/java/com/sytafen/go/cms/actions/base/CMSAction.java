/*
 * Base for CMS actions: subclasses say which Action models they handle, updateWithData stores the
 * action's type, and attachView turns that type into a view listener that calls perform. prepare
 * emits true by default, with no waiting.
 */
package com.sytafen.go.cms.actions.base;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.data.model.cms.Action;

import rx.Observable;

public abstract class CMSAction {

    private String type;

    public abstract boolean isThisModelOfMe(Action action);

    public CMSAction updateWithData(final Context context, final CMSContextFactory cmsContextFactory, final Action action, final Object actionEvent) {
        this.type = action.getType();
        return this;
    }

    public Observable<Boolean> prepare() {
        return Observable.just(true);
    }

    public void attachView(View view) {
        if(type != null) {
            // Only "onClick" is handled; any other type, or a null type before updateWithData has
            // run, leaves the view untouched.
            switch(type) {
                case "onClick" : {
                    view.setOnClickListener((v) -> {
                        perform();
                    });
                }

                break;
            }
        }
    }

    public abstract void perform();
}
