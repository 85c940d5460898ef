package com.sytafen.go.cms.actions;

import android.content.Context;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.ComponentData;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.cms.Action;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.FilterPage;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.SportListFullscreenFragment;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * When the number of events in filter is grater than 1 it will open the list, however if there is only one event it will open up an event
 */
public class OpenFilterListAction extends CMSAction {

    /**
     * Loads at most two elements, which is enough to tell none, one and more than one apart
     * without fetching the whole list.
     */
    public static int ELEMENTS_TO_LOAD = 2;
    public static int PAGE_TO_LOAD = 1;

    private FilterPage mFilterPage;

    @Inject
    ApiManager mApiManager;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    TranslationController mTranslationController;

    @Inject
    BusProvider mBusProvider;

    @Inject
    GuestModeController mGuestModeController;

    @Inject
    NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    AppConfigController mAppConfigController;

    private Media mMedia;

    /**
     * Filter slug
     */
    private String mFilterSlug;

    /**
     * Component data which contains all possible informations about component
     */
    private ComponentData mComponentData;

    /**
     * Context
     */
    Context mContext;

    /**
     * Parent of action's view
     */
    private Object mParent;

    /**
     * Fields are injected here because the factory creates this action by reflection through the
     * no-argument constructor.
     */
    public OpenFilterListAction() {
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Returns TRUE if filter has more than one elements else if returns FALSE
     *
     * @return boolean
     */
    public boolean hasMoreThanOneElement() {
        return mFilterPage != null && mFilterPage.getContent().size() > 1;
    }

    public boolean hasOnlyOneElement() {
        return mFilterPage != null && mFilterPage.getContent().size() == 1;
    }

    /**
     * Helper function which decides if filter has any event or not.
     * Please note that you need to prepare() action and then perform() to make it work as proper.
     *
     * @return boolean
     */
    public boolean hasNoElements() {
        // Also true before prepare() has finished, since the page is still null then.
        return mFilterPage == null || mFilterPage.getContent().size() == 0;
    }

    public Media getMedia() {
        return mMedia;
    }

    /**
     * Represet single event from filter
     *
     * @return
     */
    public SportEvent getFirstEvent() {
        // Needs prepare() to have loaded a non-empty page, or this throws.
        return (SportEvent) mFilterPage.getContent().get(0);
    }

    public int getNumberOfItemsForList() {
        // Server-side total, not the loaded content, which is capped at ELEMENTS_TO_LOAD.
        return mFilterPage.getTotalElements();
    }

    @Override
    public boolean isThisModelOfMe(Action cmsModel) {
        return cmsModel.getData().getFilter() != null;
    }

    @Override
    public Observable<Boolean> prepare() {
        // The lambda parameter shadows the field, so the assignment below is what stores the page.
        return mApiManager.getFilter(mFilterSlug, null, PAGE_TO_LOAD, ELEMENTS_TO_LOAD).flatMap(mFilterPage -> {
            this.mFilterPage = mFilterPage;

            // With zero or several events, no media lookup is made.
            if (!hasOnlyOneElement()) {
                return Observable.just(true);
            }

            // With exactly one event, its media is fetched and attached so perform() can open the
            // event directly.
            return mApiManager.getMediaForId(((SportEvent) this.mFilterPage.getContent().get(0)).getMediaId()).map(media -> {
                mMedia = media;
                ((SportEvent) this.mFilterPage.getContent().get(0)).setMedia(mMedia);

                // perform() checks counts on the page returned here, not on the page that was
                // fetched.
                this.mFilterPage = UserTypeHelper.filterSportPage(this.mFilterPage, mAppConfigController, mApplicationSharedData);

                return true;
            });
        })
                .onErrorResumeNext(e -> Observable.just(true));
    }

    @Override
    public CMSAction updateWithData(Context context, CMSContextFactory cmsContextFactory, Action cmsModel, Object parent) {
        super.updateWithData(context, cmsContextFactory, cmsModel, parent);

        mContext = context;
        // The uncut filter feeds the full-screen list, while the slug is only used for prepare()'s
        // request.
        mComponentData = new ComponentData(cmsModel.getData().getUncutFilter());
        mFilterSlug = cmsModel.getData().getFilter();
        mParent = parent;

        return this;
    }

    /**
     * Enter to list (displays multiple events, or entry to displayed event (when there is only on event on the list
     */
    @Override
    public void perform() {
        // Relies on prepare() having completed; without it, neither branch runs.
        if (hasMoreThanOneElement()) {
            Component component = new Component();
            component.setData(mComponentData);

            List<String> tags = new ArrayList<>();
            tags.add("display-vertical");
            component.setTags(tags);
            component.setFullscreen(true);

            // A title is set only when the parent is a Menu.
            if (mParent != null && mParent instanceof Menu) {
                component.setTitle(((Menu) mParent).getTitle());
            }

            mNavigationFragmentManager.loadFragment(SportListFullscreenFragment.newInstance(component), SportListFullscreenFragment.TAG);
        } else if (hasOnlyOneElement()) {
            UiHelper.startSportEvent(mContext, (SportEvent) mFilterPage.getContent().get(0), mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
        }
    }
}
