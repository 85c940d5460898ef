/*
 * Presenter for a top CMS menu. Once the menu arrives it hides the progress indicator and builds
 * two lists from the menu items that pass the tag check: one of titles and one of action contexts
 * made by the CMS context factory. It then hands both lists to the top menu view.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.MenuCMSElement;
import com.sytafen.go.data.model.cms.Action;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.ui.mvp.views.CMSTopMenuView;

import java.util.List;

public class CMSTopMenuPresenter extends CMSMenuPresenter<CMSTopMenuView> {

    public CMSTopMenuPresenter(Context context, String cmsContentSlug, CMSTopMenuView view, MenuCMSElement menuCMSElement, CMSContextFactory factory) {
        super(context, cmsContentSlug, view, menuCMSElement, factory);
    }

    /**
     * Produces titles and contexts in two separate passes over the items. Both passes use the same
     * tag filter, so entry n of titles belongs with entry n of contexts as long as that filter
     * gives the same answer each time.
     */
    @Override
    public void onMenuLoaded(Menu menu) {
        mCMSMenuView.hideProgress();

        List titles = Stream.of(menu.getItems())
                .filter(menuItem -> containsProperTagsToDisplay(menuItem.getTags()))
                .map(menuItem -> menuItem.getTitle())
                .collect(Collectors.toList());

        // Each context is built from the item's first action. If the action list is null or empty,
        // null is passed in its place along with the item itself.
        List contexts = Stream.of(menu.getItems())
                .filter(menuItem -> containsProperTagsToDisplay(menuItem.getTags()))
                .map(menuItem ->
                    mCMSContextFactory.createActionFromComponent(
                            menuItem.getActions() != null && menuItem.getActions().size() > 0
                            ? (Action) menuItem.getActions().get(0)
                            : null,
                    menuItem))
                .collect(Collectors.toList());

        ((CMSTopMenuView) mCMSMenuView).menuDownloaded(titles, contexts);
    }
}
