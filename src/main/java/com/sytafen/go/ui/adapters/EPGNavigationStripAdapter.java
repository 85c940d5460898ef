/*
 * Adapts a horizontal strip of 25 day cells for a RecyclerView, from 12 days before today to 12
 * days after. Each cell shows the date as day.month and a label: translated yesterday, today or
 * tomorrow, otherwise the weekday name. Cells more than 7 days from today are blanked and given a
 * background colour. isPositionDisablded applies the same 7-day limit to a Date. The constructor
 * requests injection before reading any translation, because the weekday names come from the
 * injected controller.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.utils.DateTimeHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class EPGNavigationStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    TranslationController mTranslationController;

    private Context mContext;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private String[] days;

    public EPGNavigationStripAdapter(Context context) {
        mContext = context;
        // Must run before the lookups below; without it mTranslationController is still null and
        // the first getStringForKeyId call throws.
        SytaFenGoApplication.getComponent().inject(this);
        days = new String[7];


        days[0] = mTranslationController.getStringForKeyId(R.string.GEN_SUNDAY);
        days[1] = mTranslationController.getStringForKeyId(R.string.GEN_MONDAY);
        days[2] = mTranslationController.getStringForKeyId(R.string.GEN_TUESDAY);
        days[3] = mTranslationController.getStringForKeyId(R.string.GEN_WEDNESDAY);
        days[4] = mTranslationController.getStringForKeyId(R.string.GEN_THURSDAY);
        days[5] = mTranslationController.getStringForKeyId(R.string.GEN_FRIDAY);
        days[6] = mTranslationController.getStringForKeyId(R.string.GEN_SATURDAY);
    }

    @NonNull
    @Override
    public EPGNavigationStripItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EPGNavigationStripItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_navigation_strip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EPGNavigationStripItemViewHolder viewHolder = (EPGNavigationStripItemViewHolder) holder;
        // Offset in days from today, for example position 10 gives -2, meaning two days ago.
        int differenceToToday = getRealPosition(position);

        // A fresh Calendar at the current time is used on every bind, so labels follow the device
        // clock at the moment the cell is bound.
        Calendar c = Calendar.getInstance();

        c.add(Calendar.DAY_OF_MONTH, differenceToToday);

        // Formats in the default locale; only day and month are shown, so cells a year apart would
        // look identical, though the strip never spans that far.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM");
        viewHolder.exactDate.setText(sdf.format(c.getTime()));
        // Read after the offset is added, so it is the weekday of the shown date, not of today.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);

        switch (differenceToToday){
            case -1:
                viewHolder.dayName.setText(mTranslationController.getStringForKeyId(R.string.GEN_YESTERDAY));
                break;
            case 0:
                viewHolder.dayName.setText(mTranslationController.getStringForKeyId(R.string.GEN_TODAY));
                break;
            case 1:
                viewHolder.dayName.setText(mTranslationController.getStringForKeyId(R.string.GEN_TOMORROW));
                break;
            default:
                // Example: a date falling on a Saturday gives DAY_OF_WEEK 7, which reads days[6].
                viewHolder.dayName.setText(days[day_of_week - 1]);

                break;
        }
        // Positions 0–4 and 20–24 (offsets -12 to -8 and 8 to 12) are blanked here, overriding the
        // label set above. The text colour is set only in the else branch.
        if(Math.abs(differenceToToday) > 7){
            viewHolder.dayName.setText("");
            viewHolder.exactDate.setText("");
            viewHolder.backgroundContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_background));
        } else {
            viewHolder.dayName.setTextColor(ContextCompat.getColor(mContext, R.color.body_primary));
            viewHolder.backgroundContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
        // Only the first cell shows its left divider; every recycled holder is reset to GONE so a
        // divider never carries over.
        if (position == 0) {
            viewHolder.leftDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftDivider.setVisibility(View.GONE);
        }

    }

    public boolean isPositionDisablded(Date date) {
        // The day difference is cast to int before the check; taking its absolute value makes the
        // result the same whichever sign convention the helper uses.
        int differenceToToday = (int) DateTimeHelper.getDayDifferenceToDate(date);
        // Same rule as the blanking in onBindViewHolder: exactly 7 days away is still enabled, 8
        // is not.
        return Math.abs(differenceToToday) > 7;
    }

    // Position 12 is today; lower positions are past days, higher ones future days.
    private int getRealPosition(int position){
        // Example: position 0 gives -12, position 24 gives +12.
        return position - 12;
    }
    @Override
    public int getItemCount() {
        // Twelve days on each side of today plus today itself, so 25 cells.
        return 12 * 2 + 1;
    }

    /**
     * Its four fields start out null and are filled by ButterKnife.bind in the constructor,
     * through the matching _ViewBinding class.
     */
    public class EPGNavigationStripItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_navigation_strip_item__day_name)
        TextView dayName;
        @BindView(R.id.item_navigation_strip_item__exact_date)
        TextView exactDate;
        @BindView(R.id.item_navigation_strip_item__left_divider)
        View leftDivider;
        @BindView(R.id.item_navigation_strip_item__background_container)
        View backgroundContainer;

        public EPGNavigationStripItemViewHolder(View itemView) {
            super(itemView);

           ButterKnife.bind(this, itemView);


        }
    }
}
