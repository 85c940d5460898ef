/*
 * Shows search suggestions in a popup fragment and switches its views as a search moves through
 * its states. The SearchPresenter drives it through SearchListener callbacks: start shows
 * progress, results fill the SuggestionsAdapter, and no-results or reset show a message or hint.
 * Any channel entries in the results go to ProgramsDownloadManager, which calls onProgramsRefresh
 * to redraw the rows. Tapping a row plays or opens the media, and "more results" closes the popup
 * and loads the full results page. A mic menu item runs voice search after a RECORD_AUDIO check
 * and submits the recognized phrase as the query. Taps outside the inner container hide and clear
 * the search, while taps inside it are absorbed.
 */
package com.sytafen.go.ui.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.HideAndClearSearchEvent;
import com.sytafen.go.bus.events.SearchResultClickedEvent;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.listeners.SearchListener;
import com.sytafen.go.managers.SearchPresenter;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.adapters.SuggestionsAdapter;
import com.sytafen.go.ui.adapters.base.BaseSearchAdapter;
import com.sytafen.go.ui.fragments.SearchMediaListPageTabletFragment;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchSuggestionPopup extends BaseFragment implements SearchListener, BaseSearchAdapter.OnMediaItemClickListener, ProgramsDownloadListener {

    /**
     * Also passed as the tag to loadFragment when the full results page is opened.
     */
    public final static String TAG = "SearchSuggestionPopup";
    /**
     * One code serves both the permission request and the speech activity;
     * onRequestPermissionsResult and onActivityResult each test it. It is an Integer, so comparing
     * it with an int unboxes it and compares values.
     */
    public static final Integer RECORD_AUDIO_REQUEST_CODE = 1;

    /**
     * Set in onCreateOptionsMenu; onActivityResult writes the recognized phrase into this item's
     * SearchView, so it needs the menu to have been built first.
     */
    private MenuItem mSearchItem;

    private ListView searchList;
    private ProgressBar searchProgress;
    private TextView mNoResults;
    private TextView searchHint;
    private View moreResults;
    private View headerContainer;
    private View windowContainer;
    /**
     * Holds only the recognizer from the latest startVoiceSearch call; onDestroy stops and
     * destroys it when it is set.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * Read once in onCreate, before initAdapter runs, and shared by the adapter and the play path
     * on item click.
     */
    private InHomeStatus mInHomeStatus;


    @Inject
    SearchPresenter mSearchPresenter;
    @Inject
    NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    private SuggestionsAdapter mSuggestionsAdapter;

    /**
     * Channel entries taken from results; given to the programs manager both on update and on
     * register in onResume.
     */
    private List<ChannelMedia> mAllChannelMediaList;
    /**
     * Copy of the latest result list; this is the list handed to the adapter.
     */
    private List<IMedia> mMediaList;
    private List<IMedia> mFilteredMediaList;

    private SytaFenGoActivity mSytaFenGoActivity;

    /**
     * The lists are built here so they are non-null from construction, before any lifecycle or
     * search callback touches them.
     */
    public SearchSuggestionPopup() {
        mAllChannelMediaList = new ArrayList<>();
        mMediaList = new ArrayList<>();
        mFilteredMediaList = new ArrayList<>();
    }

    /**
     * The popup reads no arguments, so it gets an empty bundle.
     */
    public static SearchSuggestionPopup newInstance() {
        SearchSuggestionPopup fragmentPopup = new SearchSuggestionPopup();
        fragmentPopup.setArguments(new Bundle());
        return fragmentPopup;
    }

    /**
     * Handles the fragment creation event
     *
     * @param savedInstanceState object to be used to save/restore data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SytaFenGoApplication.getComponent().inject(this);
        // The cast requires the host to be a SytaFenGoActivity; any other host activity
        // throws ClassCastException here.
        mSytaFenGoActivity = (SytaFenGoActivity) getActivity();
        // The listener is registered in onCreate, before onCreateView builds the views, so search
        // callbacks can arrive while the view fields are still null. onDestroy disconnects it.
        mSearchPresenter.addSearchListener(this);
        mInHomeStatus = getCurrentInHomeStatus();
    }


    /**
     * Handles the creation of the fragment view
     *
     * @param inflater           The inflater used to inflate the layout xml resources
     * @param container          The view container
     * @param savedInstanceState object to be used to save/restore data
     * @return the view created
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing a null parent means the root's own layout width and height attributes are not
        // applied; the fragment container sets the layout params when it adds the view.
        LayoutInflater mInflater = (LayoutInflater) mSytaFenGoActivity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(R.layout.popup_search_suggestions, null);
        // The root fills the area around the popup, so a tap there hides and clears the search.
        // The inner container's own listener consumes taps so they never reach this one.
        rootView.setOnClickListener(outOfWindowClickListener);

        windowContainer = rootView.findViewById(R.id.popupContainer);
        windowContainer.setOnClickListener(insideWindowClickListener);

        moreResults = rootView.findViewById(R.id.moreResults);
        headerContainer = rootView.findViewById(R.id.searchHeaderContainer);
        searchList = (ListView) rootView.findViewById(R.id.searchList);
        searchProgress = (ProgressBar) rootView.findViewById(R.id.searchProgress);
        mNoResults = (TextView) rootView.findViewById(R.id.no_results);
        searchHint = (TextView) rootView.findViewById(R.id.search_hint);
        moreResults.setOnClickListener(v -> showMoreResult());

        // Must run after searchList is found, because initAdapter sets the adapter on it.
        initAdapter();
        // Enables the two menu callbacks below, which expand the search field and wire the mic
        // item.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Handles the creation of options menu
     *
     * @param menu     The menu object to add items to
     * @param inflater The inflater to use to create menu items
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mSearchItem = menu.findItem(R.id.action_search);
        // The search field is expanded before the expand listener is attached, so this first
        // expansion is not vetoed by it.
        MenuItemCompat.expandActionView(mSearchItem);
        MenuItemCompat.setOnActionExpandListener(mSearchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field closes the popup through the back action, and
                // returning true lets the collapse proceed.
                // A Back that already removed the popup only collapses the field.
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning false vetoes any later expansion request made through this item.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles the event of options menu is starting to be displayed
     *
     * @param menu The options menu as last shown or first initialized by onCreateOptionsMenu()
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The mic item may be absent; when present it is shown and given a click handler.
        if (voiceSearchMenuItem != null) {
            voiceSearchMenuItem.setVisible(true);
            // Without microphone permission the tap only requests it, and startVoiceSearch then
            // runs from onRequestPermissionsResult once it is granted. Returning false leaves the
            // click unconsumed for the normal menu handling.
            voiceSearchMenuItem.setOnMenuItemClickListener(item -> {
                Utils.hideSoftKeyboard(getActivity());
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    startVoiceSearch();
                }
                return false;
            });
        }
    }

    /**
     * For Android Marshmallow we need to check dynamic permission for some features
     */
    private void checkPermission() {
        // Before API 23 nothing is requested here, because permissions are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            requestPermissions(permissions, RECORD_AUDIO_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted permission request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // One permission is requested, so only the first result is read. A denial shows a
        // translated toast; any other request code matches neither branch.
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceSearch();
        } else if (requestCode == RECORD_AUDIO_REQUEST_CODE && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getActivity(), mTranslationController.getStringForKeyId(R.string.MICROPHONE_PERMISSION_NOT_GRANTED_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }

    private void startVoiceSearch() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
        // Recognition runs in the system speech activity using a free-form model and a language
        // derived from the app domain. Its result comes back to onActivityResult under the same
        // request code.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Utils.getExtraLanguage(mApplicationSharedData.getDomain()));
        startActivityForResult(intent, RECORD_AUDIO_REQUEST_CODE);
    }

    /**
     * The first recognised phrase is put into the search field and submitted like a typed query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && mSearchItem != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                ((SearchView) mSearchItem.getActionView()).setQuery(results.get(0), true);
            }
        }
    }

    /**
     * Handles the event of fragment destruction
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //disconnect from presenter
        mSearchPresenter.addSearchListener(null);
        // stopListening ends any running session before destroy releases the recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onProgramsRefresh() {
        // Program data for channel rows changed; redrawing the adapter picks it up.
        mSuggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * A failed refresh leaves the rows as they were.
     */
    @Override
    public void onProgramsRefreshError(Throwable throwable) {

    }


    // === Handle suggestions UI events === //

    // Click on the more results view
    private void showMoreResult() {
        // Closes the popup, then opens the full results page with the presenter's current list,
        // params and query, plus the saved category for the current adult mode.
        dataBus.post(new CloseWindowEvent());
        mNavigationFragmentManager.loadFragment(SearchMediaListPageTabletFragment.newInstance(
                mSearchPresenter.getMediaList(),
                mSearchPresenter.getMediaListParams(),
                mSearchPresenter.getQuery(),
                mApplicationSharedData.loadSearchCategory(mApplicationSharedData.getAdultMode())), TAG);
    }


    // === SearchListener implementation === //

    @Override
    public void notifySearchView(List<IMedia> mediaList, int size) {
        mMediaList.clear();
        mMediaList.addAll(mediaList);
        // hideAdditionalView also hides the list, so the list is made visible again right after.
        // That leaves only the list, and the header returns through hideProgress.
        hideAdditionalView();
        searchList.setVisibility(View.VISIBLE);

        // Channel entries are appended and the manager is updated so their program info loads;
        // onProgramsRefresh then redraws the rows.
        if (DataHelper.checkIfMediaListContainChannelMedia(mMediaList)) {
            mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(mMediaList));
            mProgramsDownloadManager.update(this, mAllChannelMediaList);
        }
        mSuggestionsAdapter.setNewMediaFiles(mMediaList);
        // size is the total count the presenter reports; a count above the adapter's cap flags
        // more results even when the list is full.
        hideProgress(size > mSuggestionsAdapter.getMaxResults());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register programs listener
        mProgramsDownloadManager.register(this, mAllChannelMediaList);
    }

    @Override
    public void onPause() {
        mProgramsDownloadManager.unregister(this);
        super.onPause();
    }

    @Override
    public void onSearchStart() {
        // Hides every other view and the header, then shows the spinner.
        showProgress();
    }

    @Override
    public void onNoResults() {
        // hideProgress may show the header if the adapter still holds earlier rows;
        // hideAdditionalView then hides it again, leaving only the no-results text.
        hideProgress(false);
        hideAdditionalView();
        mNoResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetSearchView() {
        // Same sequence as onNoResults, but the hint is left visible instead of the no-results
        // text.
        hideProgress(false);
        hideAdditionalView();
        if (null != searchHint) {
            searchHint.setVisibility(View.VISIBLE);
        }
    }

    // === Support methods === //

    private void hideProgress(boolean isHasMoreResult) {
        showHeader(isHasMoreResult);
    }

    private void showProgress() {
        hideAdditionalView();
        searchProgress.setVisibility(View.VISIBLE);
        hideHeader();
    }

    /**
     * The null checks let this run before onCreateView has found the views.
     */
    private void hideAdditionalView() {
        hideHeader();
        if (null != mNoResults) {
            mNoResults.setVisibility(View.GONE);
        }
        if (null != searchHint) {
            searchHint.setVisibility(View.GONE);
        }
        if (null != searchProgress) {
            searchProgress.setVisibility(View.GONE);
        }
        if (null != searchList) {
            searchList.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        mSuggestionsAdapter = new SuggestionsAdapter(mSytaFenGoActivity, mInHomeStatus);
        mSuggestionsAdapter.setOnMediaItemClickListener(this);
        searchList.setAdapter(mSuggestionsAdapter);
    }

    /**
     * Hides the results header
     */
    protected void hideHeader() {
        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }
        if (moreResults != null) {
            moreResults.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the results header
     */
    private void showHeader(boolean isHasMoreResult) {
        // The header appears only when the adapter holds at least one row. "More results" is
        // hidden only when the list is under the cap and no extra results are flagged. Example
        // with a cap of 5: 3 rows and a total of 3 hide it; 5 rows and a total of 5 show it
        // because the list is not under the cap; 3 rows with the flag set show it.
        if (mSuggestionsAdapter != null) {
            if (mSuggestionsAdapter.getResultList() != null && mSuggestionsAdapter.getResultList().size() > 0) {
                headerContainer.setVisibility(View.VISIBLE);
                if (mSuggestionsAdapter.getResultList().size() < mSuggestionsAdapter.getMaxResults()
                        && !isHasMoreResult) {
                    moreResults.setVisibility(View.GONE);
                } else {
                    moreResults.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private View.OnClickListener outOfWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping outside the popup posts HideAndClearSearchEvent on the data bus.
            dataBus.post(new HideAndClearSearchEvent());
        }
    };

    private View.OnClickListener insideWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i("", "");
            // Just ignore the click. We need to intercept this to disable
            // the outOfWindowClickListener
        }
    };

    @Override
    public void onMediaItemClickListener(SearchResultClickedEvent searchResultClickedEvent, boolean isContextMenuDialogEvent) {
        // The row is looked up in the adapter by the event's position. A context-menu event opens
        // the asset info dialog; otherwise the item is played or its page is shown.
        IMedia mediaFile = mSuggestionsAdapter.getItem(searchResultClickedEvent.getPosition());
        if (isContextMenuDialogEvent) {
            UiHelper.showAssetInfoDialog(mSytaFenGoActivity.getSupportFragmentManager(), mediaFile);
        } else {
            UiHelper.playOrShowMediaFromList(mediaFile, mSytaFenGoActivity,
                    mInHomeStatus, mApplicationSharedData, mNavigationFragmentManager,
                    mTranslationController, mGuestModeController, mBusProvider);
        }

    }
}
