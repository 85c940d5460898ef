/*
 * Shows a list of Filter objects as checkbox rows and keeps each Filter's checked flag in step
 * with its box. Every toggle updates the Filter itself and, if enabled, enforces single selection.
 * It then posts a FilterChangedEvent on the injected bus with the checked count, this adapter's
 * filter type and the checked filters. The list passed in is stored by reference, so flags changed
 * here are seen by the caller and the other way round.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.data.custom.Filter;
import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterDayType;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.ui.views.RightCheckBox;

import java.util.ArrayList;

import javax.inject.Inject;

public class FiltersRecyclerViewAdapter extends RecyclerView.Adapter <FiltersRecyclerViewAdapter.ViewHolder> {

    @Inject
    BusProvider dataBus;
    private ArrayList<? extends Filter> filterList;
    private Context mContext;
    /**
     * When true, checking one filter unchecks all the others.
     */
    private boolean uncheckOther = false;
    private final FilterType filterType;

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RightCheckBox checkBox;

        public ViewHolder(LinearLayout v, RightCheckBox newCheckBox)
        {
            super(v);
            checkBox = newCheckBox;
        }
    }

    public void setUncheckOther(boolean set){
        uncheckOther = set;
    };
    public FiltersRecyclerViewAdapter(ArrayList<? extends Filter> data, Context context, FilterType filterType)
    {
        SytaFenGoApplication.getComponent().inject(this);
        this.filterList = data;
        mContext = context;
        this.filterType = filterType;
    }

    public void clearCheckboxes(){
        for (Filter f : filterList) {
            f.setChecked(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Skips a checked FilterDay whose type is LAST_WEEK. If that is the only checked entry the
     * count is 0, while getChecked still returns it.
     */
    public int getCheckedCount(){
        int counter = 0;
        for (Filter filter : filterList)
            if(filter.isChecked() && !(filter instanceof FilterDay && ((FilterDay)filter).getFilterDayType().equals(FilterDayType.LAST_WEEK))) counter++;
        return counter;
    }

    /**
     * Returns an empty list when filterList is null.
     */
    public ArrayList<? extends Filter> getChecked(){
        ArrayList<Filter> checkedFilter = new ArrayList<>();

        if(filterList != null){
            for (Filter filter : filterList)
                if(filter.isChecked()) checkedFilter.add(filter);
        }
        return checkedFilter;
    }

    public void setData(ArrayList<? extends Filter> data){
        filterList = data;
        notifyDataSetChanged();
    }

    /**
     * Matches by equals and changes only the model. It neither notifies the list nor posts an
     * event, so callers must refresh the views themselves.
     */
    public void setChecked(Filter toCheck){

        for( Filter element : filterList){
            if(element.equals(toCheck)){element.setChecked(true);}
        }
    }

    public void setChecked(ArrayList<? extends Filter> toCheck){

        for (Filter check : toCheck) {
            for(Filter element : filterList){
                if(element.equals(check)){element.setChecked(true);}
            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LinearLayout v = (LinearLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_checbox, parent, false);
        RightCheckBox newCheckBox = (RightCheckBox)v.findViewById(R.id.checkBox);
        ViewHolder vh = new ViewHolder(v, newCheckBox);
        // Stores the newest holder as the parent's tag, replacing the holder stored before it.
        parent.setTag(vh);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.checkBox.setText(filterList.get(position).getName());
            // The listener is detached first so that restoring the saved state on a recycled
            // holder cannot fire the previous row's listener.
            holder.checkBox.setOnCheckedChangeListener(null);

            holder.checkBox.setChecked(filterList.get(position).isChecked());

            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Filter item = filterList.get(position);
                item.setChecked(isChecked);
                // Example with A checked: ticking B unchecks A and every other row. Unticking B
                // sets it back to checked, and the refresh redraws it as ticked, so tapping cannot
                // clear the last choice.
                if(uncheckOther){

                    if(isChecked){
                        for(int i = 0; i< filterList.size();i++){
                            if(i != position){
                                Filter j = filterList.get(i);
                                j.setChecked(false);
                            }
                        }
                    } else {
                        Filter item1 = filterList.get(position);
                        item1.setChecked(true);
                    }
                    notifyDataSetChanged();
                }

                // Posted after every toggle, whether or not single selection is on.
                dataBus.post(new FilterChangedEvent(getCheckedCount(), filterType, getChecked()));
            });
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }


}
