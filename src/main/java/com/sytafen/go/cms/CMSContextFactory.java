/*
 * Turns CMS models into live objects. For a component it tries each registered element class, and
 * for an action each registered action class. Each candidate is a fresh instance built through its
 * public no-argument constructor, and the first whose isThisModelOfMe accepts the model is kept.
 * The chosen element builds its view, and the chosen action is filled by updateWithData; both
 * receive this factory, which gives them the shared context, recycled view pool, global action
 * stream and lifecycle stream. Components tagged "dth" or with the current domain name are never
 * rendered, and an unmatched action falls back to a MockAction.
 */
package com.sytafen.go.cms;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.cms.actions.LoadPlaceholderAction;
import com.sytafen.go.cms.actions.MockAction;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.cms.elements.CustomCMSElement;
import com.sytafen.go.cms.elements.FilterCMSElement;
import com.sytafen.go.cms.elements.HighlightsCMSElement;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.elements.TopMenuCMSElement;
import com.sytafen.go.cms.elements.base.CMSElement;
import com.sytafen.go.cms.helper.LiveCycleState;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.data.model.cms.Action;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

public class CMSContextFactory {

    /**
     * Holds list off avaibale CMS Elements
     */
    private List<Class> mCMSElementsType;

    /**
     * Holds list off avaibale CMS Actions
     */
    private List<Class> mCMSActionsType;

    /**
     * Context
     */
    private Context mContext;

    /**
     * Application shared state logic
     */
    private ApplicationSharedData mApplicationSharedData;

    /**
     * Pool of recyclable views which will stored per CMS Activity
     */
    private RecyclerView.RecycledViewPool recyclerViewPool = null;

    /**
     * Package-private so the members injector can assign it; it is set during the constructor's
     * inject call and used whenever a RESUMED state arrives.
     */
    @Inject
    ServerTimeController mServerTimeController;

    /**
     * Emits events when actions has been performed (ex. CMSTreeChangedAction)
     */
    private ReplaySubject<CMSAction> mGlobalActions;

    /**
     * Emits events to represent state of view (ex. created, resumed, destroyed)
     */
    private BehaviorSubject<LiveCycleState> mLiveCycleState;

    public CMSContextFactory(Activity context, ApplicationSharedData applicationSharedData) {
        // Injection must come before the subscription below, because a BehaviorSubject hands its
        // current value to a new subscriber at once and onNext can then reach
        // mServerTimeController.
        SytaFenGoApplication.getComponent().inject(this);

        // One pool per factory, handed out by getRecyclerViewPool so every element built by this
        // factory can share recycled views.
        recyclerViewPool = new RecyclerView.RecycledViewPool();

        mContext = context;
        mApplicationSharedData = applicationSharedData;

        // Order is precedence: the first class whose isThisModelOfMe returns true wins, so a
        // component accepted by two elements goes to the earlier one. Each class needs a public
        // no-argument constructor, or reflection fails and that class is skipped.
        mCMSElementsType = Arrays.asList(
                PageContainer.class,
                CustomCMSElement.class,
                FilterCMSElement.class,
                TopMenuCMSElement.class,
                HighlightsCMSElement.class
        );

        // LoadPlaceholderAction is checked first, so a model carrying slug, target and filter
        // becomes a LoadPlaceholderAction. MockAction is not listed because it accepts everything
        // and serves only as the fallback.
        mCMSActionsType = Arrays.asList(
                LoadPlaceholderAction.class,
                OpenFilterListAction.class
        );

        // An unbounded replay, so a subscriber that joins late still receives every action
        // published since this factory was made.
        mGlobalActions = ReplaySubject.create();
        mLiveCycleState = BehaviorSubject.create(LiveCycleState.CREATED);

        mLiveCycleState.subscribe(new Subscriber<LiveCycleState>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LiveCycleState liveCycleState) {
                // After DESTROYED this subscriber stops listening, so later RESUMED values no
                // longer reach the server time controller.
                if (liveCycleState.isDestroyed()) {
                    unsubscribe();
                }

                if (liveCycleState.isResumed()) {
                    mServerTimeController.onResume();
                }
            }
        });
    }

    /**
     * Create view by giving component as parameter.
     */
    public View createViewFromComponent(BaseComponent baseComponent) {
        Pair<View, CMSElement> viewCMSElementPair = createViewElementPairFromComponent(baseComponent);
        if (viewCMSElementPair != null) {
            return viewCMSElementPair.first;
        }
        return null;
    }

    /**
     * Create view and its CMS element by giving component as parameter.
     */
    public Pair<View, CMSElement> createViewElementPairFromComponent(BaseComponent baseComponent) {
        if (!containsProperTagsToDisplay(baseComponent)) {
            return null;
        }

        // A new instance is made for each candidate, so no element state carries over between
        // calls; a constructor failure is printed and becomes null, which the filter then drops.
        final Optional<CMSElement> cmsElementOptional = Stream.of(mCMSElementsType)
                .map(c -> {
                    try {
                        Constructor<?> cons = c.getConstructor();
                        return (CMSElement) cons.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                })
                .filter(element -> element != null && element.isThisModelOfMe(baseComponent))
                .findFirst();

        // Returns null when no element accepts the component; the same matched instance both
        // builds the view and is returned beside it.
        return cmsElementOptional.isPresent()
                ? new Pair<>(cmsElementOptional.get().getViewToPlant(mContext, this, baseComponent), cmsElementOptional.get())
                : null;
    }

    /**
     * Returns new instance of action which we could be use ad the object
     *
     * @param action
     * @return CMSAction
     */
    public CMSAction createActionFromComponent(Action action) {
        return createActionFromComponent(action, null);
    }

    /**
     * Never returns null: a null action, or one no class accepts, yields a MockAction. parent is
     * passed unchanged to updateWithData; OpenFilterListAction takes a Menu parent's title from
     * it.
     */
    public CMSAction createActionFromComponent(Action action, Object parent) {
        final Optional<CMSAction> cmsActionOptional = Stream.of(mCMSActionsType)
                .map(c -> {
                    try {
                        Constructor<?> cons = c.getConstructor();
                        return (CMSAction) cons.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                })
                .filter(cmsAction -> cmsAction != null && action != null && cmsAction.isThisModelOfMe(action))
                .findFirst();

        if (cmsActionOptional.isPresent()) {
            return cmsActionOptional.get().updateWithData(mContext, this, action, parent);
        }

        return new MockAction();
    }

    public ReplaySubject<CMSAction> getGlobalActions() {
        return mGlobalActions;
    }

    public BehaviorSubject<LiveCycleState> getLiveCycleState() {
        return mLiveCycleState;
    }

    /**
     * Only Component instances are checked; other BaseComponent types always pass. For example,
     * tags ["dth"] give false, and so do tags holding the domain name, while tags
     * ["display-vertical"] give true unless that is the domain name.
     */
    private boolean containsProperTagsToDisplay(BaseComponent baseComponent) {
        if (baseComponent instanceof Component) {
            if (((Component) baseComponent).getTags().contains("dth")) {
                return false; // do not render DTH
            }

            if (((Component) baseComponent).getTags().contains(mApplicationSharedData.getDomainName())) {
                return false;
            }
        }

        return true;
    }

    public RecyclerView.RecycledViewPool getRecyclerViewPool() {
        return recyclerViewPool;
    }
}
