/*
 * Shows a sort-option picker over a list screen and reports the chosen option on the data bus.
 * newInstance packs the current option, the list's UUID, media type, default-sort flag and query
 * into arguments. onCreate unpacks them, and onCreateView checks the matching box before attaching
 * listeners. The shared listener keeps the boxes mutually exclusive, posts a SortSelectedEvent
 * tagged with the UUID, and then closes the screen via back press.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.custom.SortOptions;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.RightCheckBox;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment {

    public static final String TAG = "SortFragment";

    private RightCheckBox newestAddedCheckbox;
    private RightCheckBox mostWatchedCheckbox;
    private RightCheckBox sortAlphabeticallyAscentCheckbox;
    private RightCheckBox sortAlphabeticallyDescentCheckbox;
    private RightCheckBox sortDefaultCheckbox;

    /**
     * Holds all five boxes in a fixed order (default, newest, most watched, A–Z, Z–A), so they can
     * get the same listener and be unchecked as a group.
     */
    private List<RightCheckBox> mCheckBoxList = new ArrayList<>();

    private SortOptions sortOption;
    private MediaType mediaType;
    private View windowContainer;
    /**
     * Comes from the "default_sort" argument and decides whether the DEFAULT box is shown at all.
     */
    private boolean hasDefaultSortOptions = false;
    private String mQuery;

    /**
     * The UUID is stored with putSerializable but read back with getString when the event is
     * posted; posting it lets the receiver tell which list asked for the sort.
     */
    public static SortFragment newInstance(SortOptions sortOption, String listFragmentUUID, MediaType mediaType, boolean enableDefaultSort, String query) {
        SortFragment fragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sort", sortOption);
        bundle.putSerializable("event_fragment_uuid", listFragmentUUID);
        bundle.putSerializable("media_type", mediaType);
        bundle.putBoolean("default_sort", enableDefaultSort);
        bundle.putString("query", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the sort item visible while this screen is open; the filter item is hidden in kids
        // mode.
        sortItem.setVisible(true);
        filterItem.setVisible(!UiHelper.isKidsMode(mApplicationSharedData));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortOption = (SortOptions) getArguments().getSerializable("sort");
        mediaType = (MediaType) getArguments().getSerializable("media_type");
        hasDefaultSortOptions = getArguments().getBoolean("default_sort");
        mQuery = getArguments().getString("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort, container, false);
        // A tap on the outer view closes the picker, while the inner container gets its own
        // listener so that taps inside it do not reach the outer view.
        view.setOnClickListener(outOfWindowClickListener);

        windowContainer = view.findViewById(R.id.dialog_sort__container);
        windowContainer.setOnClickListener(insideWindowClickListener);

        newestAddedCheckbox = view.findViewById(R.id.dialog_sort_checkbox__newest_added);
        mostWatchedCheckbox = view.findViewById(R.id.dialog_sort_checkbox__most_watched);
        sortAlphabeticallyAscentCheckbox = view.findViewById(R.id.dialog_sort_checkbox__az);
        sortAlphabeticallyDescentCheckbox = view.findViewById(R.id.dialog_sort_checkbox__za);
        sortDefaultCheckbox = view.findViewById(R.id.dialog_sort_checkbox__default);

        // A non-null query becomes the action bar title; this assumes the host activity is an
        // AppCompatActivity with a support action bar.
        if (mQuery != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            supportActionBar.setTitle(mQuery);
        }

        mCheckBoxList.add(sortDefaultCheckbox);
        mCheckBoxList.add(newestAddedCheckbox);
        mCheckBoxList.add(mostWatchedCheckbox);
        mCheckBoxList.add(sortAlphabeticallyAscentCheckbox);
        mCheckBoxList.add(sortAlphabeticallyDescentCheckbox);

        // DEFAULT stays hidden unless the caller enabled it, even if sortOption is DEFAULT.
        sortDefaultCheckbox.setVisibility(View.GONE);
        if (hasDefaultSortOptions) {
            sortDefaultCheckbox.setVisibility(View.VISIBLE);
        }

        // ON_AIR_DATE has no box of its own and checks the newest-added box, mirroring the reverse
        // mapping in the listener for catch-up media; a null option leaves every box unchecked.
        if (sortOption != null) {
            switch (sortOption) {
                case DEFAULT:
                    sortDefaultCheckbox.setChecked(true);
                    break;
                case AZ:
                    sortAlphabeticallyAscentCheckbox.setChecked(true);
                    break;
                case ZA:
                    sortAlphabeticallyDescentCheckbox.setChecked(true);
                    break;
                case NEWEST_ADDED:
                    newestAddedCheckbox.setChecked(true);
                    break;
                case MOST_WATCHED:
                    mostWatchedCheckbox.setChecked(true);
                    break;
                case ON_AIR_DATE:
                    newestAddedCheckbox.setChecked(true);
                    break;
            }
        }

        // Listeners are attached only after the initial check, so restoring the current option
        // posts no event and does not close the screen.
        for (RightCheckBox rightCheckBox : mCheckBoxList) {
            rightCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
        }
        return view;
    }

    /**
     * On a check, the listener clears the other boxes and maps the view id to an option. An
     * uncheck leaves sortOptions null, and that null is still posted. Either way the screen then
     * closes.
     */
    private RightCheckBox.OnCheckedChangeListener mCheckedChangeListener = (rightCheckBox, isChecked) -> {
        SortOptions sortOptions = null;

        if (isChecked) {
            uncheckCheckBoxes(rightCheckBox);
            switch (rightCheckBox.getId()) {
                case R.id.dialog_sort_checkbox__default:
                    sortOptions = SortOptions.DEFAULT;
                    break;
                case R.id.dialog_sort_checkbox__az:
                    sortOptions = SortOptions.AZ;
                    break;
                case R.id.dialog_sort_checkbox__za:
                    sortOptions = SortOptions.ZA;
                    break;
                case R.id.dialog_sort_checkbox__newest_added:
                    // For CATCH_UP media the same box means ON_AIR_DATE; for any other or null
                    // media type it means NEWEST_ADDED.
                    sortOptions = (mediaType != null && mediaType.equals(MediaType.CATCH_UP)) ? SortOptions.ON_AIR_DATE : SortOptions.NEWEST_ADDED;
                    break;
                case R.id.dialog_sort_checkbox__most_watched:
                    sortOptions = SortOptions.MOST_WATCHED;
                    break;
            }
        }

        dataBus.post(new SortSelectedEvent(sortOptions, getArguments().getString("event_fragment_uuid")));
        getActivity().onBackPressed();
    };

    /**
     * Each listener is removed around setChecked(false), so clearing a box in code does not
     * re-enter mCheckedChangeListener and post a second event.
     */
    private void uncheckCheckBoxes(RightCheckBox clickedCheckBox) {
        for (RightCheckBox rightCheckBox : mCheckBoxList) {
            if (!rightCheckBox.equals(clickedCheckBox)) {
                rightCheckBox.setOnCheckedChangeListener(null);
                rightCheckBox.setChecked(false);
                rightCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
            }
        }
    }

    private View.OnClickListener outOfWindowClickListener = v -> {
        getActivity().onBackPressed();
    };

    private View.OnClickListener insideWindowClickListener = view -> {
        // consumes clicks so they don't reach the outer view and close the dialog
    };
}
