/*
 * Builds a highlights menu from a loaded CMS menu. It keeps items whose tags pass
 * containsProperTagsToDisplay and that produce at least one non-mock action, mapping each item to
 * its created actions in the original order. All those actions are then prepared together. Once
 * preparation emits, menus whose only action is an empty filter list are dropped and the rest go
 * to the view. The view is hidden when a stage leaves nothing to show or when preparation fails.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.MockAction;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.cms.elements.HighlightsCMSElement;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.ui.mvp.views.CMSHighlightsMenuView;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CMSHighlightsMenuPresenter extends CMSMenuPresenter<CMSHighlightsMenuView> {

    public CMSHighlightsMenuPresenter(final Context context,
                                      final String menuSlug,
                                      final CMSHighlightsMenuView cmsMenuView,
                                      final HighlightsCMSElement highlightsCMSElement,
                                      final CMSContextFactory cmsContextFactory) {
        super(context, menuSlug, cmsMenuView, highlightsCMSElement, cmsContextFactory);
    }

    @Override
    public void onMenuLoaded(final Menu menu) {
        if (menu.getItems() == null || menu.getItems().size() == 0) {
            hideView();
            return;
        }
        // A LinkedHashMap keeps menu items in their original order for the view, and the view
        // receives the same map to look up each visible menu's actions.
        final LinkedHashMap<Menu, List<CMSAction>> transformedActions = new LinkedHashMap<>();
        Stream.of(menu.getItems())
                .filter(item -> item.getActions() != null && item.getActions().size() > 0)
                .filter(item -> containsProperTagsToDisplay(item.getTags()))
                .map(item -> new Pair<>(item, Stream.of(item.getActions())
                        .map(subAction -> mCMSContextFactory.createActionFromComponent(subAction, item))
                        .filter(action -> !(action instanceof MockAction)) //skip mocked actions
                        .collect(Collectors.toList())))
                .filter(pair -> pair.second != null && pair.second.size() > 0)
                .forEach(pair -> transformedActions.put(pair.first, pair.second));
        // Every item can be filtered out, for example when all of an item's actions turn out to be
        // MockAction instances.
        if (transformedActions.size() == 0) {
            hideView();
            return;
        }
        //prepare each action
        Observable.zip(Stream.of(transformedActions.values())
                        .flatMap(action -> Stream.of(action))
                        .map(action -> action.prepare())
                        .collect(Collectors.toList()),
                os -> Stream.of(Arrays.asList(os))
                        .map(o -> (Boolean) o)
                        .reduce(true, (aBoolean, aBoolean2) -> aBoolean & aBoolean2)).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mCMSMenuView.hideProgress();
            }

            @Override
            public void onError(final Throwable e) {
                mCMSMenuView.showError(e);
                hideView();
            }

            @Override
            public void onNext(final Boolean aBoolean) {
                //get rid of menus without results
                final List<Menu> visibleMenus = Stream.of(transformedActions.keySet())
                        .filter(menu -> !(transformedActions.containsKey(menu)
                                && transformedActions.get(menu).size() == 1
                                && transformedActions.get(menu).get(0) instanceof OpenFilterListAction
                                && ((OpenFilterListAction)transformedActions.get(menu).get(0)).hasNoElements()))
                        .collect(Collectors.toList());
                if (visibleMenus.size() == 0) {
                    hideView();
                    return;
                }
                mCMSMenuView.setItems(visibleMenus, transformedActions, applyInfinityScroll(visibleMenus));
            }
        });

    }

    /**
     * On a smartphone, infinite scrolling is turned on from two menus upward, and on other screens
     * only from three upward. For example, two menus give true on a phone but false on a larger
     * screen.
     */
    private boolean applyInfinityScroll(List<Menu> visibleMenus) {
        if (Utils.getScreen(mContext) == ScreenSize.SMARTPHONE) {
            return visibleMenus.size() == 1 ? false : true;
        }
        return visibleMenus.size() > 2;
    }
}
