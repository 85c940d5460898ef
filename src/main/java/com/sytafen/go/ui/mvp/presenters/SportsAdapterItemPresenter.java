/*
 * Fills one sports tile view when constructed: the title, a highlight image sized for tablet or
 * phone with a fallback, and a secondary info line whose content depends on the tile's actions.
 * When the tile has exactly one filter-list action, a single-event list shows the channel logo and
 * event time, while a multi-event list shows an event count. The actions are then handed to the
 * view to bind.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.sytafen.go.R;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.OpenFilterListAction;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.SportsImage;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.SportsAdapterItemView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;

import java.util.List;

public class SportsAdapterItemPresenter extends BasePresenter {

    private final Menu mMenuItem;
    private final SportsAdapterItemView mSportsAdapterItemView;
    private final List<CMSAction> mActions;
    private final ContentProviders mContentProviders;
    private final Component mComponent;
    boolean mIsTablet;

    private CMSContextFactory mCMSContextFactory;

    private final Context mContext;

    public SportsAdapterItemPresenter(Context context, Component component, ContentProviders contentProviders, SportsAdapterItemView sportsAdapterItemView, Menu menuItem, List<CMSAction> actions, CMSContextFactory cmsContextFactory, boolean isTablet) {
        super(context);
        mContext = context;
        mSportsAdapterItemView = sportsAdapterItemView;
        mCMSContextFactory = cmsContextFactory;
        mContentProviders = contentProviders;
        mMenuItem = menuItem;
        mActions = actions;
        mIsTablet = isTablet;
        mComponent = component;
        init();
    }

    /**
     * Runs once from the constructor and makes every view call, so each field must already be
     * assigned, which is why it is the constructor's last statement.
     */
    private void init() {
        mSportsAdapterItemView.setTitle(mMenuItem.getTitle());

        SportsImage sportsImage = null;

        if (mMenuItem.getImages() != null && mMenuItem.getImages().size() != 0) {
            // The lookup is skipped for a null or empty image list, leaving sportsImage null so
            // the fallback image loads.
            sportsImage = mMenuItem.getImages().getImageWithFormat(mIsTablet ? "tablet_highlight_2241x1260" : "phone_highlight_750x422");
        }

        if (sportsImage != null && sportsImage.getUrl() != null) {
            mSportsAdapterItemView.setAssetImage(sportsImage.getUrl());
        } else {
            mSportsAdapterItemView.loadFallback();
        }

        // Secondary info and channel image start hidden; only the single filter-list action case
        // below shows them.
        mSportsAdapterItemView.setSecondaryInfo("Secondary Info");
        mSportsAdapterItemView.hideChannelImage();
        mSportsAdapterItemView.hideSecondaryInfo();
        // Only a list holding exactly one action, an OpenFilterListAction, gets extra info;
        // several actions or another action type leave the tile with title and image only.
        if (mActions != null && mActions.size() == 1 && mActions.get(0) instanceof OpenFilterListAction) {
            OpenFilterListAction action = (OpenFilterListAction) mActions.get(0);
            if (action.hasOnlyOneElement()) {
                mSportsAdapterItemView.showSecondaryInfo();
                mSportsAdapterItemView.showChannelImage();
                mSportsAdapterItemView.setChannelImage(DataHelper.getChannelLogoUri(action.getMedia(), mContentProviders.getContentProviders()));
                // The time text uses the first event's catch-up start and end, with a flag set
                // when the component is tagged "tomorrow".
                mSportsAdapterItemView.setSecondaryInfo(DateTimeHelper.getSportStartTimeFormat(action.getFirstEvent().getCatchupEventStartDate().getTime(), action.getFirstEvent().getCatchupEventEndDate().getTime(), mComponent.getTags().contains("tomorrow"), mTranslationController));
            } else if (action.hasMoreThanOneElement()) {
                // The count is passed as the single parameter of the NUMBER_OF_EVENTS translation.
                mSportsAdapterItemView.setSecondaryInfo(mTranslationController.getStringForKeyIdWithParams(R.string.NUMBER_OF_EVENTS, new Integer[]{action.getNumberOfItemsForList()}));
                mSportsAdapterItemView.showSecondaryInfo();
            }
        }
        // Actions are bound last, after the display state is settled; a null list binds nothing.
        if (mActions != null) {
            mSportsAdapterItemView.applyActions(mActions);
        }
    }
}
