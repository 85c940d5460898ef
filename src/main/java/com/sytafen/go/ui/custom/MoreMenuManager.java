/*
 * Shows a vertical list of more-menu categories as an overlay inside a container; the overlay is
 * built once in the constructor and toggled with show and hide. Each show filters the categories
 * again against the current user state, refreshes the adapter and centres the list under the tab
 * view. A tap on the overlay background reports a dismissal and hides it, so setMoreMenuListener
 * has to be called before the menu is shown. Results from the kids-mode dialog flip the stored
 * adult mode and are announced over the event bus.
 */
package com.sytafen.go.ui.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.AdultModeRefreshEvent;
import com.sytafen.go.bus.events.KidsModeDialogResultEvent;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.adapters.MoreMenuAdapter;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.TestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MoreMenuManager {

    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    BusProvider dataBus;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;
    /**
     * Random id made once per instance and handed to the adapter.
     */
    public String mUUID = UUID.randomUUID().toString();
    private FrameLayout mContainer;
    private RelativeLayout mMenuRelativeLayout;
    private RecyclerView mMoreMenuRecyclerView;
    private MoreMenuAdapter mMoreMenuAdapter;
    private LinearLayout rvContainerLinearLayout;

    private MoreMenuListener mMoreMenuListener;
    /**
     * Full unfiltered list; each filtering pass builds a new list and leaves this one as it is.
     */
    private List<Category> mCategoriesToShow;
    private View mTabItemView;
    /**
     * Tracks visibility apart from the view, so show and hide act only when the state really
     * changes.
     */
    private boolean mVisible;

    public MoreMenuManager(FrameLayout container, List<Category> categories, View tabItemView) {
        mContainer = container;
        mTabItemView = tabItemView;
        mCategoriesToShow = categories;
        // Injection has to happen before setCategoriesToAdapter below, which reads
        // mApplicationSharedData.
        SytaFenGoApplication.getComponent().inject(this);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without a parent and added to the container explicitly further down.
        mMenuRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_more_menu_container, null);
        mMoreMenuRecyclerView = (RecyclerView) mMenuRelativeLayout.findViewById(R.id.item_more_menu_container__recyclerview);
        rvContainerLinearLayout = (LinearLayout) mMenuRelativeLayout.findViewById(R.id.item_more_menu_container__rv_container);
        mMoreMenuRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false));
        mMoreMenuAdapter = new MoreMenuAdapter(mContainer.getContext(), mUUID);
        setCategoriesToAdapter();
        mMoreMenuRecyclerView.setAdapter(mMoreMenuAdapter);


        // Added once and kept hidden; show and hide only switch its visibility.
        mContainer.addView(mMenuRelativeLayout);
        mMenuRelativeLayout.setVisibility(View.GONE);
        // The listener is called with no null check, so it must be set before the overlay can
        // receive taps.
        mMenuRelativeLayout.setOnClickListener(v -> {
            mMoreMenuListener.onMenuDismissed();
            hide();
        });
    }

    public void show() {
        if (!isVisible()) {
            setVisible(true);
            mMenuRelativeLayout.setVisibility(View.VISIBLE);
            // The filter runs again on every show, because the anonymous, kids and download states
            // may have changed while the menu was hidden.
            setCategoriesToAdapter();
            mMoreMenuAdapter.notifyDataSetChanged();
            adjustForTablet();
        }
    }

    /**
     * Returns true only when a visible menu was hidden, and false when it was already hidden.
     */
    public boolean hide() {
        if (isVisible()) {
            setVisible(false);
            mMenuRelativeLayout.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * Clears the selection without notifying the adapter, so rows redraw on the next notify, such
     * as the one in show.
     */
    public void deselect() {
        mMoreMenuAdapter.setSelectedCategory(null);
    }

    public void selectCategory(Category category) {
        mMoreMenuAdapter.setSelectedCategory(category);
        mMoreMenuAdapter.notifyDataSetChanged();
    }

    /**
     * A cancel only redraws rows, a success toggles the mode, and any other result changes nothing
     * but still redraws.
     */
    public void handleKidsModeDialogResult(KidsModeDialogResultEvent kidsModeDialogResultEvent) {
        if (kidsModeDialogResultEvent.isCancelled()) {
            mMoreMenuAdapter.notifyDataSetChanged();
            return;
        }

        AdultMode adultMode = mApplicationSharedData.getAdultMode();

        if (kidsModeDialogResultEvent.isSuccess()) {
            // Toggle: NORMAL becomes KIDS, and any other value becomes NORMAL.
            mApplicationSharedData.setAdultMode(adultMode.equals(AdultMode.NORMAL) ?
                    AdultMode.KIDS : AdultMode.NORMAL);
            dataBus.post(new AdultModeRefreshEvent(kidsModeDialogResultEvent.isFromSettings()));

            TestHelper.isKidsModeEnable = mApplicationSharedData.getAdultMode().equals(AdultMode.KIDS);
            // Uses the mode read before the toggle, so true means kids mode has just been switched
            // on.
            mAnalyticsAggregator.kidsMode(adultMode.equals(AdultMode.NORMAL));
        }

        mMoreMenuAdapter.notifyDataSetChanged();
    }

    private void adjustForTablet() {
        if (rvContainerLinearLayout != null) {
            int[] tabLocation = new int[2];
            mTabItemView.getLocationInWindow(tabLocation);

            LinearLayout.LayoutParams linearLayoutParams =
                    (LinearLayout.LayoutParams) rvContainerLinearLayout.getLayoutParams();
            // Centres the list container under the tab: left margin = tab x + half the tab width -
            // half the container width. Example: a tab at 400 that is 120 wide and a container 300
            // wide give 310.
            linearLayoutParams.leftMargin = tabLocation[0] +
                    mTabItemView.getWidth() / 2 - linearLayoutParams.width / 2;
            rvContainerLinearLayout.setLayoutParams(linearLayoutParams);
        }
    }

    private void setCategoriesToAdapter() {
        List<Category> categories = new ArrayList<>();
        Boolean downloadErrorNotified = mApplicationSharedData.getDownloadPathExceptionNotified();

        for (Category category : mCategoriesToShow) {
            // Skips kids-mode entries when isAdultModeEnabled is false, login entries for
            // signed-in users, and find-more-downloads entries once the download path error has
            // been notified.
            if ((CategoryParser.hasTag(category, "kids-mode") && !mApplicationSharedData.isAdultModeEnabled()) ||
                    (CategoryParser.hasTag(category, "login") && !mApplicationSharedData.isAnnonymousUser()) ||
                    (CategoryParser.hasTag(category, "find-more-downloads") && downloadErrorNotified)) {
                continue;
            }

            categories.add(category);
        }

        mMoreMenuAdapter.setCategoriesToShow(categories);
    }

    public boolean isVisible() {
        return mVisible;
    }

    private void setVisible(boolean mVisible) {
        this.mVisible = mVisible;
    }

    /**
     * Also handed to the adapter, so the adapter gets the same listener that background taps use.
     */
    public void setMoreMenuListener(MoreMenuListener moreMenuListener) {
        mMoreMenuListener = moreMenuListener;
        mMoreMenuAdapter.setMoreMenuListener(moreMenuListener);
    }

    public interface MoreMenuListener {
        void onCategorySelected(Category category);
        void onMenuDismissed();
    }
}
