/*
 * Backs a search suggestion list whose items are either Media entries or ChannelMedia live
 * channels. getView reuses row views through a SuggestionHolder and fills the title, description,
 * icons and progress bar in a different way for each item type. It then styles the row by the
 * media's state. Clicks and long clicks are passed to the base class listener as a
 * SearchResultClickedEvent that carries the row position. On screens other than smartphones, the
 * number of rows shown is capped by getMaxResults().
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.SearchResultClickedEvent;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.StateDesignable;
import com.sytafen.go.ui.adapters.base.BaseSearchAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.StateDesignableUtils;
import com.sytafen.go.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * See {@link BaseSearchAdapter}.
 */
public class SuggestionsAdapter extends BaseSearchAdapter<IMedia> {

    private Context context;

    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    TranslationController mTranslationController;
    @Inject
    GuestModeController mGuestModeController;

    public SuggestionsAdapter(Context context, InHomeStatus inHomeStatus) {
        // Injection runs first, because getView uses all three injected fields.
        SytaFenGoApplication.getComponent().inject(this);
        this.context = context;
        // mItems and mInHomeStatus are inherited fields. The list starts empty, so getCount
        // returns 0 until results are added.
        this.mItems = new ArrayList<>();
        this.mInHomeStatus = inHomeStatus;
    }

    @Override
    public int getCount() {
        // Smartphones show every result. Other screens show at most getMaxResults(), so 12 results
        // with a maximum of 5 give 5 rows.
        if (Utils.getScreen(context) == ScreenSize.SMARTPHONE) {
            return mItems.size();
        } else {
            return Math.min(this.mItems.size(), getMaxResults());
        }
    }

    @Override
    public IMedia getItem(int position) {
        // A position at or past the end of the list gives null instead of an exception.
        return position < this.mItems.size() ? this.mItems.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuggestionHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion, null);
            holder = new SuggestionHolder();

            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.additionalIcon = (ImageView) convertView.findViewById(R.id.additionalIcon);
            holder.logoIV = (ImageView) convertView.findViewById(R.id.logoIV);
            holder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
            holder.channelIcon = convertView.findViewById(R.id.channelIcon);
            holder.playButton = convertView.findViewById(R.id.playButton);
            holder.channelProgressBar = convertView.findViewById(R.id.channelProgressBar);

            // The holder is stored in the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag();
        }

        //click on search result called here
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are set again on every bind because a recycled row's old listener
                // holds an earlier position. With no listener set, a tap does nothing.
                if (mOnMediaItemClickListener != null) {
                    mOnMediaItemClickListener.onMediaItemClickListener(new SearchResultClickedEvent(position), false);
                }
            }
        });

        //click on search result called here
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnMediaItemClickListener != null) {
                    mOnMediaItemClickListener.onMediaItemClickListener(new SearchResultClickedEvent(position), true);
                    // true marks the long press as handled. false, when there is no listener,
                    // leaves it unhandled.
                    return true;
                }

                return false;
            }
        });

        Media media;

        if(getItem(position) instanceof Media) {
            // These live-only widgets are hidden because a recycled row may have shown them for a
            // channel.
            holder.channelProgressBar.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);

            media = (Media) mItems.get(position);

            // Catch-up items show the full title, while other media show the plain title.
            if (media.isCatchUp()) {
                holder.titleTV.setText(media.getFullTitle());
            } else {
                holder.titleTV.setText(media.getTitle());
            }

            holder.description.setText(DataHelper.createMediaInfo(media.getGenres(), media.getDetails().getLength(), context, mTranslationController));

            holder.channelIcon.setVisibility(View.VISIBLE);

            UiHelper.chooseMediaActionIcon(media, holder.additionalIcon, mInHomeStatus, mGuestModeController);

            // The content providers are read from shared data again on each bind to find the logo
            // for this media's channel.
            ImageUtils.loadImage(context, DataHelper.findChannelLogoUri(media, mApplicationSharedData.loadContentProviders().getContentProviders()), holder.channelIcon);

        } else {

            // Any item that is not a Media is cast to ChannelMedia. Its origin media supplies the
            // lock state, restrictions and images used below.
            ChannelMedia channelMedia = (ChannelMedia) mItems.get(position);
            media = channelMedia.getOriginMedia();

            if (channelMedia.getPrograms() != null && channelMedia.getPrograms().length > 0) {

                // The first program in the array is treated as the current one. Its start and end
                // timestamps drive the description and the progress bar.
                ChannelProgram program = channelMedia.getPrograms()[0];

                holder.titleTV.setText(program.getTitle());

                holder.description.setText(DataHelper.createMediaInfo(media.getGenres(), Long.valueOf(program.getTimestampStart()), Long.valueOf(program.getTimestampEnd()), context, mTranslationController));

                holder.channelProgressBar.setVisibility(View.VISIBLE);

                UiHelper.fillLiveMediaProgressBar(holder.channelProgressBar, program);

            } else {
                // Blanking the texts stops a recycled row from showing a previous item's program.
                holder.titleTV.setText("");

                holder.description.setText("");

                holder.channelProgressBar.setVisibility(View.GONE);

            }

            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            holder.channelIcon.setVisibility(View.INVISIBLE);

            holder.playButton.setVisibility(View.VISIBLE);

            // The in-home flag is true only when restrictions exist and getInHome() returns true.
            UiHelper.chooseLiveMediaActionOnlyPlaySate(media.isLocked(), media.getRestrictions() != null && media.getRestrictions().getInHome(), holder.playButton, mInHomeStatus, mApplicationSharedData, mGuestModeController);

            UiHelper.chooseLiveMediaAdditionalIcon(media, holder.additionalIcon, mInHomeStatus, mApplicationSharedData, mGuestModeController);

        }

        // Live media use the live image variant of the same size. All other media use the standard
        // variant.
        if (media.isLive()) {
            ImageUtils.loadImage(context, media.getImages().getIpadLive484x272(), holder.logoIV);
        } else {
            ImageUtils.loadImage(context, media.getImages().getIpad484x272(), holder.logoIV);
        }

        // This runs last so the styling applies to the text and icons already set for this row.
        StateDesignableUtils.designByMediaState(holder, media);

        return convertView;
    }

    @Override
    public List<IMedia> getResultList() {
        // The backing list itself is returned, so changes made through it change the adapter's
        // data.
        return mItems;
    }

    @Override
    public void clear() {
        mItems.clear();
        // The notification makes the list redraw with zero rows.
        notifyDataSetChanged();
    }

    /**
     * Exposes the row's views to StateDesignableUtils through StateDesignable. getLockLayer
     * returns null because this row has no lock overlay.
     */
    private class SuggestionHolder implements StateDesignable {
        public ImageView additionalIcon;
        public ImageView channelIcon;
        public TextView titleTV;
        public ImageView logoIV;
        public TextView description;
        public ImageView playButton;
        public ProgressBar channelProgressBar;

        @Override
        public TextView[] getPrimaryTextViews() {
            return new TextView[]{titleTV};
        }

        @Override
        public TextView[] getSecondaryTextViews() {
            return new TextView[]{description};
        }

        @Override
        public ImageView[] getAdditionalMediaActionIcons() {
            return new ImageView[]{additionalIcon};
        }

        @Override
        public View getLockLayer() {
            return null;
        }
    }


}
