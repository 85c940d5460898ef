/*
 * Lets the user pick genres to filter a list and returns the choice over the event bus. onCreate
 * reads a FiltersSetEvent and a MediaType from the intent extras and hands both to a
 * FilterGenresFragment placed in the fragment container. Each FilterChangedEvent from the bus
 * replaces the held genre list and reveals the clear button and the apply menu item. Clearing
 * posts a ClearFiltersEvent. Applying reports the genre names to analytics, posts a new
 * FiltersSetEvent with the current list and the incoming event's fragment UUID, then finishes.
 */
package com.sytafen.go.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.ClearFiltersEvent;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.activities.base.ToolbarContainer;
import com.sytafen.go.ui.fragments.FilterGenresFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class VodFilterActivity extends BaseActivity implements ToolbarContainer{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.clearFiltersButton)
    Button cancelButton;
    /**
     * Assigned only in onCreateOptionsMenu, so onFilterValueChange and onPrepareOptionsMenu depend
     * on the menu having been created before they run.
     */
    MenuItem applyItem;

    /**
     * Event received through the intent; its fragment UUID is copied into the event posted on
     * apply.
     */
    private FiltersSetEvent filtersSetEvent;

    private int filterGenresCount = 0;
    private ArrayList<Genre> genres;
    /**
     * Set true by any selection change or by clearing; onPrepareOptionsMenu then shows the apply
     * item.
     */
    boolean isChangeInViewPager;
    private MediaType mMediaType;

    /**
     * Runs when a FilterChangedEvent is posted on the bus. The cast needs the event's checked list
     * to be an ArrayList at runtime, and that list is what apply later sends.
     */
    @Subscribe
    public void onFilterValueChange(FilterChangedEvent event) {
        isChangeInViewPager = true;
        filterGenresCount = event.getCheckedCount();
        genres = (ArrayList<Genre>) event.getChecked();

        // Both controls are shown on every change, even when the checked count drops to zero.
        cancelButton.setVisibility(View.VISIBLE);
        applyItem.setVisible(true);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_filter);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTranslationController.getStringForKeyId(R.string.MEL_TXT02));
        isChangeInViewPager = false;

        // The launching intent must carry "filters_set" and "filters_mode" in its extras, or these
        // casts and the getGenreList call cannot succeed.
        filtersSetEvent = (FiltersSetEvent) getIntent().getExtras().getSerializable("filters_set");
        genres = filtersSetEvent.getGenreList();
        // With an empty initial list, the button keeps whatever visibility the layout gives it.
        if (genres.size() != 0){
            cancelButton.setVisibility(View.VISIBLE);
        }

        mMediaType = (MediaType) getIntent().getExtras().getSerializable("filters_mode");

        cancelButton.setOnClickListener(onCancelButtonClick);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, FilterGenresFragment.newInstance(filtersSetEvent, mMediaType)).commit();
    }


    private View.OnClickListener onCancelButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // clear filter
            dataBus.post(new ClearFiltersEvent());
            // genres is not emptied here, so apply sends the list from the last FilterChangedEvent
            // received.
            cancelButton.setVisibility(View.GONE);
            isChangeInViewPager = true;
            // Makes the system call onPrepareOptionsMenu again, which sees the flag and shows the
            // apply item.
            invalidateOptionsMenu();
        }
    };


    /**
     * Builds one name per genre for analytics, so two checked genres give a two-name list, then
     * posts the list itself with the original fragment UUID.
     */
    private void sendFilterData(){
        List<String> strings = new ArrayList<>();
        for (Genre genre: genres){
            strings.add(genre.getName());
        }
        mAnalyticsAggregator.filter(strings);
        dataBus.post(new FiltersSetEvent(null,null,genres, filtersSetEvent.getFragmentUUID()));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onInHomeStatusChanged(final InHomeStatus event) {}

    @Override
    @Subscribe
    public void onKillApplicationEvent(final KillApplicationEvent event) {
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only ever shows the item; it stays hidden until a change sets the flag.
        if (isChangeInViewPager){
            applyItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_activity, menu);
        applyItem = menu.findItem(R.id.action_apply_filters);
        applyItem.setVisible(false);
        mTranslationController.translateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_apply_filters) {
            // The result is posted before finish so that bus subscribers receive it while this
            // screen is still open.
            sendFilterData();
            finish();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

}
