/*
 * Shows a small filter window where the programme guide can be limited to all channels or to
 * favourites. It reports the choice and the request to close through dataBus events. The initial
 * check comes from the shared "all selected" setting and may be overridden by the "filterName"
 * argument. Checkbox listeners are attached only after that initial state is set, so opening the
 * window posts no events. Any tap on the window background, or on a checkbox, posts
 * CloseWindowEvent.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.EPGFilterEvent;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.RightCheckBox;

import java.util.ArrayList;
import java.util.List;

public class EPGFilterFragment extends BaseFragment {

    public static final String TAG = "EPGFilterFragment";
    /**
     * Every checkbox that takes part in mutual exclusion; uncheckCheckBoxes and the listener setup
     * iterate over it.
     */
    private List<RightCheckBox> mCheckBoxList = new ArrayList<>();
    private View windowContainer;
    private RightCheckBox all;
    private RightCheckBox favourites;
    String viewName;
    boolean isAllSelected;

    public static EPGFilterFragment newInstance(String viewName, boolean isAllSelected) {
        EPGFilterFragment fragment = new EPGFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("filterName", viewName);
        args.putSerializable("isAllSelected", isAllSelected);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Requires the arguments set by newInstance: getArguments() must be non-null, and the stored
     * Boolean is unboxed here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewName = (String) getArguments().getSerializable("filterName");
        isAllSelected = (Boolean) getArguments().getSerializable("isAllSelected");
    }

    /**
     * Attached to the root view and the container, so taps on the background outside the
     * checkboxes ask the window to close.
     */
    private View.OnClickListener outOfWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            dataBus.post(new CloseWindowEvent());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_epg_filter, container, false);
        view.setOnClickListener(outOfWindowClickListener);
        windowContainer = view.findViewById(R.id.dialog_epgFilter__container);
        windowContainer.setOnClickListener(outOfWindowClickListener);
        all = (RightCheckBox) view.findViewById(R.id.dialog_epg_filter_checkbox__all);
        favourites = (RightCheckBox) view.findViewById(R.id.dialog_epg_filter_checkbox__favourites);

        mCheckBoxList.add(all);
        mCheckBoxList.add(favourites); // add more checkboxes here

        // Sets the default selection from shared data; the selected box is made non-clickable so
        // it cannot be unchecked by tapping.
        if (mApplicationSharedData.isAllSelected()) {
            allSelected();
        } else {
            favouritesSelected();
        }

        // A recognised name overrides the default. Both boxes are made clickable first, then the
        // chosen one is locked again. For example, with "favourites" the favourites box is checked
        // and locked, and all is unchecked and clickable. Any other name leaves the default
        // checked but clickable.
        if (viewName != null) {
            all.setClickable(true);
            favourites.setClickable(true);

            switch (viewName) {
                case "all":
                    allSelected();
                    favourites.setChecked(false);
                    break;
                case "favourites":
                    favouritesSelected();
                    all.setChecked(false);
                    break;

            }
        }

        for (RightCheckBox checkbox : mCheckBoxList) {
            checkbox.setOnCheckedChangeListener(mCheckedChangeListener);
        }
        return view;
    }

    /**
     * Ignores unchecking: only a newly checked box clears the others, maps its id to a filter name
     * and posts EPGFilterEvent. CloseWindowEvent is posted in both cases. viewName is reset first,
     * so an id that matches neither case posts a filter event with null.
     */
    private RightCheckBox.OnCheckedChangeListener mCheckedChangeListener = new RightCheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RightCheckBox buttonView, boolean isChecked) {
            viewName = null;
            if (isChecked) {
                uncheckCheckBoxes(buttonView);
                switch (buttonView.getId()) {
                    case R.id.dialog_epg_filter_checkbox__all:
                        viewName = "all";
                        break;

                    case R.id.dialog_epg_filter_checkbox__favourites:
                        viewName = "favourites";
                        break;
                }
                dataBus.post(new EPGFilterEvent(viewName));
            }

            dataBus.post(new CloseWindowEvent());
        }
    };

    /**
     * Each listener is removed around setChecked(false), so unchecking the other boxes does not
     * re-enter the listener or post a second round of events.
     */
    private void uncheckCheckBoxes(RightCheckBox selectedCheckBox) {
        for (RightCheckBox checkbox : mCheckBoxList) {
            if (!checkbox.equals(selectedCheckBox)) {
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(false);
                checkbox.setOnCheckedChangeListener(mCheckedChangeListener);
            }
        }
    }

    /**
     * Checks All and makes it non-clickable; favouritesSelected does the same for Favourites.
     */
    private void allSelected() {
        all.setChecked(true);
        all.setClickable(false);
    }

    private void favouritesSelected() {
        favourites.setChecked(true);
        favourites.setClickable(false);
    }

}
