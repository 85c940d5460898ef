/*
 * Base for presenters that fetch a CMS menu by slug and pass it to a subclass. The constructor
 * stores the view, the element and the factory, shows progress and subscribes to the API menu
 * request at once. Each emitted menu goes to onMenuLoaded. An error shows the error, stops the
 * progress and hides both the element and the view. disposePresenter cancels the request
 * subscription.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.MenuCMSElement;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.CMSMenuView;

import rx.Observer;
import rx.Subscription;

public abstract class CMSMenuPresenter<T extends CMSMenuView> extends BasePresenter {

    String mMenuSlug;
    CMSContextFactory mCMSContextFactory;
    T mCMSMenuView;
    Subscription mMenuSubscription;
    MenuCMSElement mMenuCMSElement;

    public CMSMenuPresenter(final Context context,
                            final String menuSlug,
                            final T cmsMenuView,
                            final MenuCMSElement menuCMSElement,
                            final CMSContextFactory cmsContextFactory) {
        super(context);
        mMenuSlug = menuSlug;
        mCMSMenuView = cmsMenuView;
        mCMSContextFactory = cmsContextFactory;
        mMenuCMSElement = menuCMSElement;
        // init runs inside this constructor, so the request starts before any subclass constructor
        // body runs.
        init();
    }

    public abstract void onMenuLoaded(final Menu menu);

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        unsubscribe(mMenuSubscription);
    }

    /**
     * Marks the CMS element invisible as well as hiding the view, so the element's visibility
     * state matches what is on screen.
     */
    public void hideView() {
        mMenuCMSElement.setVisible(false);
        mCMSMenuView.hideView();
    }

    private void init() {
        mCMSMenuView.showProgress();
        mMenuSubscription = mApiManager.getMenu(mMenuSlug, null, null, null)
                .subscribe(new Observer<Menu>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(final Throwable e) {
                        mCMSMenuView.showError(e);
                        mCMSMenuView.hideProgress();
                        hideView();
                    }

                    @Override
                    public void onNext(final Menu menu) {
                        onMenuLoaded(menu);
                    }
                });
    }
}
