/*
 * Binds one sports event to its list row. It builds a short info line from the event's media and
 * hands the event, that line and the in-home status to the view holder. A click starts the stored
 * event through the shared UI helper.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;

import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.SportsListAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;

public class ItemSportsPresenter extends BasePresenter {

    private final SportsListAdapter.StandardViewHolder mViewHolder;
    private SportEvent mSportEvent;

    public ItemSportsPresenter(Context context, SportsListAdapter.StandardViewHolder viewHolder) {
        super(context);
        mViewHolder = viewHolder;
    }


    public void setSportsEvent(SportEvent sportEvent, InHomeStatus isHome) {
        mSportEvent = sportEvent;
        // Stays null when the event has no media, so the view holder then receives no info line.
        String additionalInfo = null;
        if (sportEvent.getMedia() != null) {
            if (mSportEvent.getMedia().getGenres() != null) {
                additionalInfo = DataHelper.createGenresInfo(mSportEvent.getMedia().getGenres(), 1);
            }
            // The formatted duration is joined after the genre text with a dot separator. When the
            // media had no genres, the first argument passed here is still null.
            if(mSportEvent.getMedia().getDetails()
                    .getLength() != null) {
                additionalInfo =
                    DataHelper.separateWithDot(additionalInfo, DateTimeHelper.getEpgDurationFormat(
                        mSportEvent.getMedia().getDetails()
                                .getLength(), mTranslationController), mContext);
            }
        }
        mViewHolder.onSportEventSet(sportEvent, additionalInfo, isHome);
    }

    public void onClicked() {
        UiHelper.startSportEvent(mContext, mSportEvent, mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController,
                mBusProvider);
    }
}
