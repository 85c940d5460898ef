/*
 * Drives the phone search-results screen, layering an overlay from item_search_state over the
 * inherited result list to switch between a hint, a spinner and a no-results message. The search
 * presenter calls back through SearchListener: onSearchStart clears the list and shows the
 * spinner, notifySearchView installs the presenter's list and reveals it, onNoResults shows the
 * message, and resetSearchView returns to the hint. Sort and filter menu items are shown only when
 * results exist. Opening the sort window backs up the params and query and detaches the presenter;
 * the next onPrepareOptionsMenu pushes them back, resubmits the query and reattaches. A voice menu
 * item asks for microphone permission if needed, then launches a speech recognizer activity whose
 * first phrase is submitted as the query.
 */
package com.sytafen.go.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.SortSelectedEvent;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.custom.SortOptions;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.listeners.SearchListener;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SearchMediaListPageFragment extends MediaListPageFragment implements GA.GACompatible, SearchListener {
    public static final String TAG = SearchMediaListPageFragment.class.getSimpleName();
    /**
     * Shared by the microphone permission request and the recognizer activity launch, so
     * onRequestPermissionsResult and onActivityResult both match on this one value.
     */
    public static final Integer RECORD_AUDIO_REQUEST_CODE = 1;

    protected TextView mSearchHint;
    protected ImageView magnifierImageView;
    /**
     * Overlay holding the magnifier, hint, progress and no-results views; it is stacked over the
     * list and toggled instead of swapping layouts.
     */
    protected View mockView;
    protected ProgressBar searchProgress;
    protected TextView noResults;
    /**
     * Copy of the params taken in onSortClicked; onSortSet swaps it back in and
     * onPrepareOptionsMenu hands it to the presenter and clears it, so it is restored once.
     */
    protected MediaListParams mBackedUpMediaListParams;
    /**
     * Query text taken in onSortClicked; it outlives the params backup and is cleared only after
     * the posted runnable in onPrepareOptionsMenu resubmits it.
     */
    protected String mBackedUpQuery;
    private SpeechRecognizer speechRecognizer;

    @Override
    protected MediaType getAdapterMediaType() {
        return MediaType.ALL_KINDS;
    }

    /**
     * Packs the list, params and category as serializable arguments and sets "searchResults" to
     * true for this screen.
     */
    public static SearchMediaListPageFragment newInstance(MediaList mediaList, MediaListParams mediaListParams, Category category) {
        SearchMediaListPageFragment fragment = new SearchMediaListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("mediaList", mediaList);
        args.putSerializable("mediaListParams", mediaListParams);
        args.putSerializable("category", category);
        args.putBoolean("searchResults", true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list may have changed while the screen was away, so sort/filter visibility is
        // checked again on every resume.
        checkFilterAndSortVisibility();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited root is cast to FrameLayout so the overlay can be stacked on it; a
        // different root type would throw ClassCastException here.
        FrameLayout root = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        mockView = inflater.inflate(R.layout.item_search_state, null);
        magnifierImageView = mockView.findViewById(R.id.magnifier);
        mSearchHint = mockView.findViewById(R.id.search_hint);
        searchProgress = mockView.findViewById(R.id.searchProgress);
        noResults = mockView.findViewById(R.id.no_results);

        // Registers for presenter callbacks; onSortClicked removes this registration and
        // onPrepareOptionsMenu adds it back.
        mSearchPresenter.addSearchListener(this);

        // Added after the inherited content, so in the FrameLayout the overlay draws on top of the
        // list.
        root.addView(mockView);
        hideNoResultInfoPermanent();
        // Shows the hint only if the list is non-null and empty; with results or a null list the
        // overlay stays as inflated.
        showMockView();
        // searchItem is null until the menu exists; when present the search field is opened and
        // de-iconified so typing can start at once.
        if (searchItem != null) {
            searchItem.setVisible(true);
            MenuItemCompat.expandActionView(searchItem);

            (((SearchView) searchItem.getActionView())).setIconified(false);
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Only the fragment on top of the back stack sets up the shared menu items.
        if (isCurrentOnBackstackTop) {
            searchItem.setVisible(true);
            if (voiceSearchMenuItem != null) {
                voiceSearchMenuItem.setVisible(true);
                // Hides the keyboard, then either asks for RECORD_AUDIO or starts the recognizer;
                // returning false leaves the click unconsumed.
                voiceSearchMenuItem.setOnMenuItemClickListener(item -> {
                    Utils.hideSoftKeyboard(getActivity());
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        checkPermission();
                    } else {
                        startVoiceSearch();
                    }
                    return false;
                });
            }

            // An empty or null list hides sort and filter, since there is nothing to reorder.
            if (mMediaList != null && mMediaList.size() > 0) {
                showFilterAndSort();
            } else {
                hideFilterAndSort();
            }

            // Runs after returning from the sort/filter window: params and query go back into the
            // presenter before the query is resubmitted below, and the params backup is cleared so
            // this happens once.
            if (mBackedUpMediaListParams != null) {
                mSearchPresenter.setMediaListParams(mBackedUpMediaListParams);
                mSearchPresenter.setQuery(mBackedUpQuery);
                mBackedUpMediaListParams = null;
            }

            // The action view must be expanded before setQuery below can put text into it.
            if (!searchItem.isActionViewExpanded()) {
                MenuItemCompat.expandActionView(searchItem);
            }
            //restore search text after coming back from sort/filter window
            if (mBackedUpQuery != null) {
                // Posted so it runs after the expanded view is set up; setQuery with submit true
                // reruns the search, the listener is reattached, and the query backup is cleared
                // only then.
                searchItem.getActionView().post(() -> {
                    ((SearchView) searchItem.getActionView()).setQuery(mBackedUpQuery, true);
                    mSearchPresenter.addSearchListener(SearchMediaListPageFragment.this);
                    mBackedUpQuery = null;
                });
            }
        }
    }

    private void checkPermission() {
        // Runtime permission requests exist from API 23; on older versions nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted permission request delivers an empty result array, which is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only one permission is requested, so only the first result is checked; granting starts
        // voice search and denial shows a translated toast.
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceSearch();
        } else if (requestCode == RECORD_AUDIO_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getActivity(), mTranslationController.getStringForKeyId(R.string.MICROPHONE_PERMISSION_NOT_GRANTED_MESSAGE),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any previous recognizer is destroyed first so only one instance is held, and onDetach
     * releases the last one. The recognizer screen is started as an activity, with its language
     * derived from the app domain.
     */
    private void startVoiceSearch() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Utils.getExtraLanguage(mApplicationSharedData.getDomain()));
        try {
            startActivityForResult(speechRecognizerIntent, RECORD_AUDIO_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // With no activity able to handle the intent, the error is only logged and nothing
            // else happens.
            e.printStackTrace();
        }
    }

    /**
     * The first recognised phrase is put into the search field and submitted like a typed query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result also requires searchItem, because the phrase is written into its SearchView.
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && searchItem != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                ((SearchView) searchItem.getActionView()).setQuery(results.get(0), true);
            }
        }
    }

    /**
     * Same rule as in onPrepareOptionsMenu, applied only while this fragment is on top of the back
     * stack.
     */
    private void checkFilterAndSortVisibility() {
        if (isCurrentOnBackstackTop()) {
            if (mMediaList != null && mMediaList.size() > 0) {
                showFilterAndSort();
            } else {
                hideFilterAndSort();
            }
        }
    }

    @Override
    protected boolean shouldSectionBeFilled() {
        return false;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    protected void getMediaFeedOnCompleted() {

    }

    /**
     * Resets the screen to its idle hint: sort, filter and category are cleared, the list is
     * hidden, and the magnifier and hint are shown. It does nothing if the list is null or has
     * items.
     */
    public void showMockView() {
        if (mMediaList != null && mMediaList.size() == 0) {
            removeFiltersAndSort();
            mRecyclerView.setVisibility(View.GONE);
            mockView.setVisibility(View.VISIBLE);
            mSearchHint.setVisibility(View.VISIBLE);
            magnifierImageView.setVisibility(View.VISIBLE);
            noResults.setVisibility(View.GONE);
            searchProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    /**
     * Swaps the list for the overlay spinner and then empties the old results so they cannot flash
     * back when the new ones arrive.
     */
    public void showProgress() {
        mRecyclerView.setVisibility(View.GONE);
        mockView.setVisibility(View.VISIBLE);
        mSearchHint.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        searchProgress.setVisibility(View.VISIBLE);
        magnifierImageView.setVisibility(View.GONE);

        clear();
    }

    private void hideMockView() {
        mockView.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
    }

    /**
     * Expects mMediaList to be non-null; the adapter, if present, loses all rows and its loading
     * footer.
     */
    public void clear() {
        mMediaList.clear();
        if (mAdapter != null) {
            mAdapter.removeAllItems();
            mAdapter.setProgressItemVisible(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getMediaFeedOnError(Throwable e) {
    }

    @Override
    protected void getMediaFeedOnNext(MediaList mediaList) {
        // Every page received is reported to analytics with the search term and its item count.
        mAnalyticsAggregator.searchResults(mMediaListParams.getSearch(), mediaList.getCount());
        // Only the first page (offset 0) clears the adapter and chooses between the no-results
        // message and sort/filter; later pages leave both alone.
        if (mOffset == 0) {
            mAdapter.removeAllItems();
            mAdapter.notifyDataSetChanged();
            if (mediaList.getCount() == 0) {
                showNoSearchResult();
            } else {
                showFilterAndSort();
            }
        }
    }

    private void hideFilterAndSort() {
        if (sortItem != null && filterItem != null) {
            sortItem.setVisible(false);
            filterItem.setVisible(false);
        }
    }

    private void showFilterAndSort() {
        if (sortItem != null && filterItem != null) {
            // Needs the host to be SytaFenGoActivity. The items are shown only while this
            // fragment is the current one there. Filter stays hidden in kids mode.
            if (getActivity() != null && ((SytaFenGoActivity) getActivity()).getCurrentFragmentTag().equals(TAG)) {
                sortItem.setVisible(true);
                boolean isKidsMode = UiHelper.isKidsMode(mApplicationSharedData);
                filterItem.setVisible(!isKidsMode);
            }
        }
    }

    protected void showNoSearchResult() {
        searchProgress.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
        mSearchHint.setVisibility(View.GONE);
        magnifierImageView.setVisibility(View.GONE);
        mockView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns sort to NONE, the filter and its icon to the default, and strips category, orders
     * and sort from the params so the next search starts unfiltered.
     */
    private void removeFiltersAndSort() {
        sortOption = SortOptions.NONE;
        setFilterAndAdjustIcon(getDetaultFilter());
        mMediaListParams.setCat(null);
        mMediaListParams.setOrders(null);
        mMediaListParams.setSort(null);
    }

    @Subscribe
    @Override
    public void onCloseWindowEvent(CloseWindowEvent event) {
        super.onCloseWindowEvent(event);
    }

    @Subscribe
    @Override
    public void onSortSet(SortSelectedEvent event) {
        // When a backup exists, the params from when the sort window opened are put back before
        // the superclass applies the chosen sort to them; the backup object itself is used, not a
        // copy.
        if (mBackedUpMediaListParams != null) {
            mMediaListParams = mBackedUpMediaListParams;
        }
        super.onSortSet(event);
    }

    @Subscribe
    @Override
    public void onFiltersSet(FiltersSetEvent event) {
        super.onFiltersSet(event);
    }

    public List<? extends IMedia> getMediaList() {
        // Null until the adapter is created.
        return mAdapter != null ? mAdapter.getMediaList() : null;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The parameter shadows the field; the presenter's list becomes this fragment's list and
     * adapter content, and its params replace mMediaListParams so later paging, sort and filter
     * use them.
     */
    @Override
    public void notifySearchView(List<IMedia> mMediaList, int originalResultsCount) {
        this.mMediaList = mMediaList;
        mMediaListParams = mSearchPresenter.getMediaListParams();
        mAdapter.replaceItems(this.mMediaList);

        if (DataHelper.checkIfMediaListContainChannelMedia(mMediaList)) {
            // Channel items are appended to mAllChannelMediaList, which is not reset here, and the
            // whole collection is handed to the programs download manager.
            mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(mMediaList));
            //tell DownloaderManager what updates have come from server
            mProgramsDownloadManager.update(this, mAllChannelMediaList);
        }
        showRecyclerView();
        hideMockView();
        showFilterAndSort();
    }

    @Override
    public void onSearchStart() {
        // Paging restarts from the first page with loading re-enabled, and sort/filter hide until
        // results arrive.
        resetOffset();
        allLoaded = false;
        hideFilterAndSort();
        showProgress();
    }

    @Override
    public void onNoResults() {
        // Resets the load-more counter so a later search starts counting scrolls from zero.
        timesScrollTriggeredLoadMore = 0;
        showFilterAndSort();
        showNoSearchResult();
    }

    @Override
    public void resetSearchView() {
        // Ignored unless this fragment is on top; otherwise the list is emptied and the hint
        // overlay returns.
        if (isCurrentOnBackstackTop()) {
            timesScrollTriggeredLoadMore = 0;
            clear();

            //if there is nothing in text input
            hideFilterAndSort();
            showMockView();
        }
    }

    @Override
    public void onSortClicked() {
        super.onSortClicked();
        mBackedUpMediaListParams = mMediaListParams.getCopy();
        mBackedUpQuery = mSearchPresenter.getQuery();

        //disconnect from presenter
        mSearchPresenter.addSearchListener(null);
        mSearchPresenter.release();
    }

    @Override
    protected boolean customStateHandle(BaseFragment.FragmentState oldState, BaseFragment.FragmentState newState) {
        return true;
    }
}
