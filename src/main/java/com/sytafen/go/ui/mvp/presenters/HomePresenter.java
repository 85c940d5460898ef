/*
 * initHorizontalLists starts the highlights load, then creates one HomePageViewGroup per
 * displayable non-highlights sub-category, each with its own horizontal RecyclerView and adapter,
 * and requests its first page; reaching the end of a list requests the next page. Every request
 * goes into mSubscriptions, so dispose can cancel them all together. reloadMediaIfEmpty and
 * triggerReload clear and reload chosen sections, and mForceReload widens either one to all
 * sections for a single pass. The presenter also registers mAllChannelMediaList with the programme
 * download manager and redraws every adapter when programmes arrive.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.EntitlementController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.HighlightsItem;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.services.ProgramsDownloadListener;
import com.sytafen.go.ui.adapters.HomePageAdapter;
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter;
import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.HomeFragmentView;
import com.sytafen.go.ui.views.HomePageViewGroup;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the home page: a highlights pager built from the "highlights" sub-categories and one
 * horizontal, paged list per other sub-category of the home category.
 */
public class HomePresenter extends BasePresenter implements ProgramsDownloadListener {

    /**
     * Page size for every list request; the offset is page times this, so page 2 starts at offset
     * 40.
     */
    private static final int PAGE_LIMIT = 20;

    /**
     * Set by the inject(this) call in the constructor.
     */
    @Inject
    EntitlementController entitlementController;

    HomeFragmentView mHomeFragmentView;
    HomePageAdapter mHomePageAdapter;
    /**
     * The same list instance is passed on every register and update, which is why it is final.
     */
    final List<ChannelMedia> mAllChannelMediaList = new ArrayList<>();

    private final Category mCategory;
    private final String mScreenName;
    private final FragmentActivity mActivity;
    /**
     * Groups are in creation order, which follows the sub-category order; the reload methods walk
     * this list.
     */
    private final List<HomePageViewGroup> mSections = new ArrayList<>();
    /**
     * Not final, because an unsubscribed CompositeSubscription cancels anything added later at
     * once, so it is replaced after dispose and when triggerReload finds it unsubscribed.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set by setForceReload and cleared at the end of the next reload pass.
     */
    private boolean mForceReload = false;
    /**
     * Tells update and dispose whether to register, update or unregister.
     */
    private boolean mProgramsRegistered = false;

    public HomePresenter(Context context, HomeFragmentView homeFragmentView, Category category, String screenName,
                         FragmentActivity activity) {
        super(context);
        // The base constructor injects only the base fields.
        SytaFenGoApplication.getComponent().inject(this);
        mHomeFragmentView = homeFragmentView;
        mCategory = category;
        mScreenName = screenName;
        mActivity = activity;
    }

    // === Lists === //

    /**
     * Builds the highlights and one section per displayable sub-category, in menu order.
     */
    public void initHorizontalLists() {
        // Highlights are started before the sections. Clearing mSections drops groups from an
        // earlier call, so later reloads no longer reach them.
        initHomeHighLights();
        mSections.clear();
        for (Category category : getDisplayableCategories()) {
            if (!category.containsTag("highlights")) {
                createSection(category);
            }
        }
        // Registers after the sections exist; each call of this method registers again.
        registerProgramDownloadManager();
    }

    private List<Category> getDisplayableCategories() {
        // With no category or no sub-categories there are no sections, and the highlights are
        // hidden.
        if (mCategory == null || mCategory.getCategories() == null) {
            return new ArrayList<>();
        }
        // A sub-category with null tags is always kept. Otherwise its tags must pass
        // containsProperTagsToDisplay, and the entitlements mapped from them pass the entitlement
        // check. Tags that map to no entitlement are dropped, so tags "a" and "b" with only "b"
        // mapped pass a one-item list.
        return Stream.of(mCategory.getCategories())
                .filter(category -> category.getTags() == null || (containsProperTagsToDisplay(category.getTags())
                        && entitlementController.displayBasedOnEntitlements(Stream.of(category.getTags())
                        .map(EntitlementController::getEntitlement)
                        .filter(entitlement -> entitlement != null)
                        .collect(Collectors.toList()))))
                .collect(Collectors.toList());
    }

    private void createSection(Category category) {
        // Inflated without a parent, so the root's layout params from XML are not applied here.
        View containerView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_section, null);
        TextView title = containerView.findViewById(R.id.item_home_section__title);
        title.setText(category.getName());
        ProgressBar progressBar = containerView.findViewById(R.id.item_home_section__progress);
        RecyclerView recyclerView = containerView.findViewById(R.id.item_home_section__recyclerview);

        HomePageViewGroup group = new HomePageViewGroup(containerView, title, progressBar, category);
        // The adapter starts empty and is filled by loadSection.
        HomeRecyclerViewAdapter adapter = new HomeRecyclerViewAdapter(new ArrayList<>(), mActivity,
                ScreenHelper.getScreenSize(mActivity), mApplicationSharedData.loadContentProviders(),
                getCurrentInHomeStatus(), mLoginController, category, mScreenName);
        adapter.setMediaType(group.getMediaType());
        group.setAdapter(adapter);
        group.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // A section keeps the tallest height it had, so reloading does not make the page jump.
        containerView.addOnLayoutChangeListener(SectionLayoutChangeListener.INSTANCE);
        // Loads the next page when the last visible position reaches the last item, so with 20
        // items a last visible index of 19 triggers it. It fires again on each scroll at the end
        // unless isLoading or isAllLoaded is true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (!adapter.isLoading() && !adapter.isAllLoaded() && manager != null
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    view.post(new ScrollLoadingRunnable(adapter));
                    loadSection(group);
                }
            }
        });
        // Added before the first load, so reloads and in-home updates reach the section.
        mSections.add(group);

        // Favourites are added only once they have items; the other sections show at once.
        if (!category.containsTag("favourites")) {
            mHomeFragmentView.addViewToListSection(containerView);
        }
        // The first page is requested at once, whether or not the view has been added.
        loadSection(group);
    }

    private void loadSection(HomePageViewGroup group) {
        Category category = group.getCategory();
        HomeRecyclerViewAdapter adapter = group.getAdapter();
        View containerView = group.getContainerView();
        Subscription subscription;
        // Favourites fetch a single page of 20. All-loaded is set up front, so scrolling never
        // asks for more.
        if (category.containsTag("favourites")) {
            MediaListParams params = new MediaListParams();
            params.setOffset(0);
            params.setLimit(PAGE_LIMIT);
            adapter.setAllLoaded(true);
            subscription = mApiManager.favouritesList(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpdateFavouritesObserver(this, group, containerView, group.getProgressBar()));
        } else {
            Observable<MediaList> request;
            // Offset comes from the adapter's page, so page 1 gives offset 20.
            int offset = adapter.getPage() * PAGE_LIMIT;
            if (category.containsTag("recently-watched")) {
                // Sends the adult mode flag and the category id as text, or null when the category
                // has no id.
                request = mApiManager.getRecentlyWatchedList(offset, PAGE_LIMIT, mApplicationSharedData.getAdultMode(),
                        category.getId() != null ? String.valueOf(category.getId()) : null);
            } else {
                MediaListParams params = new MediaListParams();
                params.setId(category.getId());
                params.setOffset(offset);
                params.setLimit(PAGE_LIMIT);
                request = mApiManager.getMediaFeed(params);
            }
            // Results are delivered on the main thread, because the observers update views.
            subscription = request.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MediaFeedObserver(this, adapter, containerView, group, category));
        }
        // The group keeps only its latest subscription, while the composite keeps all of them for
        // dispose.
        group.setSubscription(subscription);
        mSubscriptions.add(subscription);
    }

    /**
     * Shows a section that waited for its data.
     */
    public void addChild(View containerView, Category category) {
        // A view with no parent has not been added yet, as with favourites. Adding a view that
        // already has a parent throws, so it is added only once.
        if (containerView.getParent() == null) {
            mHomeFragmentView.addViewToListSection(containerView);
        }
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the "Series: S1, E2" title on series entries of a recently watched list, lets the
     * adapter show them instead of their placeholders and asks for their cross-device positions.
     */
    public void getDataForRecentlyWatched(List<IMedia> mediaList, HomePageViewGroup homePageViewGroup) {
        // Only items passing RecentlyWatchedFilter that are series without the title flag are
        // handled. The flag is set even when season or series is missing, so each item is
        // processed once.
        Stream.of(mediaList).filter(RecentlyWatchedFilter.INSTANCE).map(media -> (Media) media)
                .filter(media -> media.isSeries() && !media.isSeriesTitleSet())
                .forEach(media -> {
                    if (media.getSeason() != null && media.getSeason().getSeries() != null) {
                        media.setTitle(DataHelper.parseTitleForRecentlyWatchedSeries(media));
                    }
                    media.setSeriesTitleSet(true);
                });
        HomeRecyclerViewAdapter adapter = homePageViewGroup.getAdapter();
        // Tells the adapter the data is ready, then redraws.
        adapter.setLastWatchedDownloading(false);
        adapter.notifyDataSetChanged();
        // Positions watched on other devices fill the progress bars.
        mSubscriptions.add(mApiManager.getCrossDeviceResume(mediaList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrossDeviceResumeObserver(mediaList, adapter)));
    }

    // === Highlights === //

    /**
     * Loads the media of every highlights sub-category together and shows them in one pager.
     */
    public void initHomeHighLights() {
        // A highlights category with sub-categories contributes those instead of itself, so one
        // with three children adds three feeds, and one with none adds itself.
        List<Category> highlights = new ArrayList<>();
        for (Category category : getDisplayableCategories()) {
            if (category.containsTag("highlights")) {
                if (category.getCategories() != null && !category.getCategories().isEmpty()) {
                    highlights.addAll(category.getCategories());
                } else {
                    highlights.add(category);
                }
            }
        }
        if (highlights.isEmpty()) {
            mHomeFragmentView.hideHighLightsView();
            return;
        }
        // Each feed asks for its first 20 items.
        mHomeFragmentView.showHighLightsProgress();
        List<Observable<android.util.Pair<Category, MediaList>>> requests = new ArrayList<>();
        for (Category category : highlights) {
            MediaListParams params = new MediaListParams();
            params.setId(category.getId());
            params.setOffset(0);
            params.setLimit(PAGE_LIMIT);
            // Each result is paired with its category, so the combined result keeps feed and
            // category together.
            requests.add(mApiManager.getMediaFeed(params).map(mediaList -> new android.util.Pair<>(category, mediaList)));
        }
        // zip emits only after every feed has answered; if any feed fails, the error handler hides
        // the highlights.
        mSubscriptions.add(Observable.zip(requests, HighlightsSublistsFunc.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> {
                    List<IMedia> medias = new ArrayList<>();
                    for (android.util.Pair<Category, MediaList> pair : pairs) {
                        if (pair.second.getMedia() != null) {
                            medias.addAll(DataHelper.prepareAllMediaList(pair.second.getMedia()));
                        }
                    }
                    // Hidden when every feed came back without media.
                    if (medias.isEmpty()) {
                        mHomeFragmentView.hideHighLightsView();
                        return;
                    }
                    ScreenSize screenSize = ScreenHelper.getScreenSize(mActivity);
                    // A new adapter replaces any earlier one, so later in-home and programme
                    // updates reach only the newest.
                    mHomePageAdapter = new HomePageAdapter(HighlightsItem.getList(medias), mActivity, screenSize,
                            mApplicationSharedData.loadContentProviders(), getCurrentInHomeStatus(), mLoginController);
                    // Wrapped so the pager can page without end over the highlights.
                    InfinitePagerAdapter pagerAdapter = new InfinitePagerAdapter(mHomePageAdapter);
                    mHomeFragmentView.initHighLightsViewPager(pagerAdapter);
                    mHomeFragmentView.showHighLightsView(pagerAdapter);
                }, throwable -> mHomeFragmentView.hideHighLightsView()));
    }

    // === Reloads === //

    /**
     * Reloads the lists whose first page came back empty, or all of them after setForceReload.
     */
    public void reloadMediaIfEmpty() {
        for (HomePageViewGroup group : mSections) {
            HomeRecyclerViewAdapter adapter = group.getAdapter();
            // A section counts as empty when its adapter has no items; unlike triggerReload, its
            // progress bar is shown again.
            if (mForceReload || adapter.getItemCount() == 0) {
                adapter.removeAllItems();
                adapter.clearPage();
                adapter.setAllLoaded(false);
                adapter.notifyDataSetChanged();
                group.getProgressBar().setVisibility(View.VISIBLE);
                loadSection(group);
            }
        }
        // Cleared after the pass, so one setForceReload affects one reload.
        mForceReload = false;
    }

    /**
     * Recently watched and favourites change while the user is elsewhere, so they are fetched
     * again whenever the page comes back.
     */
    public void triggerReload() {
        // Rebuilt if it was unsubscribed, so the requests below are not cancelled as soon as they
        // are added.
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        for (HomePageViewGroup group : mSections) {
            Category category = group.getCategory();
            // Without a forced reload, only recently watched and favourites sections are reloaded.
            if (mForceReload || category.containsTag("recently-watched") || category.containsTag("favourites")) {
                HomeRecyclerViewAdapter adapter = group.getAdapter();
                adapter.removeAllItems();
                adapter.clearPage();
                adapter.setAllLoaded(false);
                adapter.notifyDataSetChanged();
                loadSection(group);
            }
        }
        mForceReload = false;
    }

    /**
     * Affects whichever of the two reload methods runs next.
     */
    public void setForceReload() {
        mForceReload = true;
    }

    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        // Every section adapter and the highlights adapter get the new status and redraw.
        for (HomePageViewGroup group : mSections) {
            group.getAdapter().setInHomeStatus(inHomeStatus);
            group.getAdapter().notifyDataSetChanged();
        }
        if (mHomePageAdapter != null) {
            mHomePageAdapter.setInHomeStatus(inHomeStatus);
            mHomePageAdapter.notifyDataSetChanged();
        }
    }

    // === Live programmes === //

    public void registerProgramDownloadManager() {
        // Registers the shared channel list instance.
        mProgramsDownloadManager.register(this, mAllChannelMediaList);
        mProgramsRegistered = true;
    }

    /**
     * Hands the channels found so far to the programme download.
     */
    public void updateProgramDownloadManager() {
        // Updates when already registered, and registers otherwise.
        if (mProgramsRegistered) {
            mProgramsDownloadManager.update(this, mAllChannelMediaList);
        } else {
            registerProgramDownloadManager();
        }
    }

    @Override
    public void onProgramsRefresh() {
        // Redraws all lists so the new programme data shows.
        for (HomePageViewGroup group : mSections) {
            group.getAdapter().notifyDataSetChanged();
        }
        if (mHomePageAdapter != null) {
            mHomePageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgramsRefreshError(Throwable throwable) {
    }

    /**
     * Stops every request and the programme updates; the lists stay as they are.
     */
    public void dispose() {
        // Cancels all requests, then starts a fresh composite so later loads are not cancelled on
        // arrival.
        mSubscriptions.unsubscribe();
        mSubscriptions = new CompositeSubscription();
        // Unregisters only if registered, then clears the flag so the next update registers again.
        if (mProgramsRegistered) {
            mProgramsDownloadManager.unregister(this);
            mProgramsRegistered = false;
        }
    }
}
