/*
 * Shows the episodes of the playing media's series inside the player, one season at a time, and
 * lets the user step between seasons or pick an episode to play. Loading is a chain:
 * getSeasonsList fetches the seasons and resolves the starting season, getEpisodesList fetches
 * that season's episodes, and then product lists and cross-device resume points are fetched
 * together and merged before showList fills the adapter. Extra-large tablets use an expandable
 * list and other screens a flat list; each in-flight stage sits in a Subscription field so a newer
 * load or onDestroyView can cancel it.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BinaryOperator;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.Season;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapter;
import com.sytafen.go.ui.adapters.PlayerSeriesAdapterTablet;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.WindowLinearLayout;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class PlayerSeriesFragment extends BaseFragment implements GA.GACompatible {
  public static final String TAG = "PLAYER_SERIES_FRAGMENT";
  public static final String SCREEN_NAME = "Series Info Player Screen";
  /**
   * Passed to the media launcher and to PlayerActivity to record that playback started from this
   * list.
   */
  public static final String TRIGGER = "episode.list";
  RelativeLayout background;
  ExpandableListView expandableListView;
  ListView listView;
  TextView seasonName;
  ImageView previousSeason;
  ImageView nextSeason;
  View progress;
  WindowLinearLayout contentLayout;
  ProgressBar progressListView;
  /**
   * The item playing when the panel opened; its season and series ids drive every request.
   */
  private Media media;
  private Seasons seasons;
  /**
   * -1 means not resolved yet. Once seasons are loaded, a media whose season is absent from the
   * list starts at the first season.
   */
  private Integer seasonArrayPosition = -1; // selected season's position in the list of seasons
  private PlayerSeriesAdapter playerSeriesAdapter;
  private PlayerSeriesAdapterTablet playerSeriesAdapterTablet;

  /**
   * One subscription per stage of the loading chain, each cancelled before its stage restarts.
   */
  private Subscription mSeasonSubscription;
  private Subscription mEpisodesSubscription;
  private Subscription mProductsSubscription;
  private Subscription mResumeSubscription;
  private int marginId;

  /**
   * Order matters: getEpisodesList reads the new position to pick the season id, then the arrows
   * and title are refreshed for it. Staying in range relies on setSeasonButtons, which makes this
   * arrow unclickable at the last season.
   */
  public void onNextSeasonClick() {
    seasonArrayPosition++;
    getEpisodesList();
    setSeasonButtons();
    setSeasonData();
  }

  /**
   * Mirror of onNextSeasonClick; the previous arrow is unclickable at position 0, which keeps the
   * index from going below zero.
   */
  public void onPreviousSeasonClick() {
    seasonArrayPosition--;
    getEpisodesList();
    setSeasonButtons();
    setSeasonData();
  }

  public void onBackgroundClick() {
    dataBus.post(new CloseWindowEvent());
  }

  /**
   * Media is stored as a Serializable argument so it survives the fragment being recreated;
   * onCreate reads both values back.
   */
  public static PlayerSeriesFragment newInstance(Media media, int margin) {
    PlayerSeriesFragment fragment = new PlayerSeriesFragment();
    Bundle args = new Bundle();
    args.putSerializable("media", media);
    args.putInt("margin_id", margin);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    media = (Media) getArguments().getSerializable("media");
    marginId = getArguments().getInt("margin_id");
  }

  /**
   * Keeps the left, top and bottom margins of the background's layout params but applies them as
   * padding, with a right value chosen by marginId. An unrecognised marginId leaves the right
   * padding at 0; MARGIN_MEDIUM, for example, uses the player_margin_type_1 dimension in pixels.
   */
  private void setMargin() {
    final FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) background.getLayoutParams();
    int leftMargin, topMargin, rightMargin, bottomMargin;
    leftMargin = param.leftMargin;
    topMargin = param.topMargin;
    rightMargin = 0;
    bottomMargin = param.bottomMargin;

    if (marginId == PlayerActivity.MARGIN_SMALL) {
      rightMargin =
        this.getResources().getDimensionPixelSize(R.dimen.player_margin_type_0);
    }
    if (marginId == PlayerActivity.MARGIN_MEDIUM) {
      rightMargin =
        this.getResources().getDimensionPixelSize(R.dimen.player_margin_type_1);
    }
    if (marginId == PlayerActivity.MARGIN_LARGE) {
      rightMargin = this.getResources().getDimensionPixelSize(R.dimen.player_margin_type_2);
    }
    background.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup
    container, Bundle savedInstanceState) {

    RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_player_series, container, false);
    ButterKnife.bind(this, rootView);
    setMargin();
    // Only TABLET_XLARGE uses the expandable list; every other size falls through to setAdapter
    // and the flat list.
    if (ScreenHelper.getScreenSize(getActivity()).equals(ScreenSize.TABLET_XLARGE)) {
      listView.setVisibility(View.GONE);
      expandableListView.setGroupIndicator(null);
      expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
        // Remembers the last expanded group so that expanding another one collapses it, keeping at
        // most one episode open; expanding group 2 and then group 5 collapses 2.
        private int prev = -1;

        @Override
        public void onGroupExpand(int groupPosition) {
          if (prev != -1 && prev != groupPosition) {
            expandableListView.collapseGroup(prev);
          }
          prev = groupPosition;
        }
      });

      playerSeriesAdapterTablet = new PlayerSeriesAdapterTablet(getActivity(), media, getCurrentInHomeStatus());
      expandableListView.setAdapter(playerSeriesAdapterTablet);
    } else {
      setAdapter();
    }

    getSeasonsList();
    return rootView;
  }

  private void setAdapter() {
    expandableListView.setVisibility(View.GONE);
    playerSeriesAdapter = new PlayerSeriesAdapter(getActivity(), media, getCurrentInHomeStatus());
    listView.setAdapter(playerSeriesAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap has exactly one outcome. EPG users always see the locked screen. Other users
        // see it for a locked episode, go to the episode details when the episode is purchasable,
        // start playback when it is accessible at their in-home status, and otherwise get the
        // in-home scanner.
        Media episode = playerSeriesAdapter.getItem(position);

        if (!mApplicationSharedData.isEpgUser()) {
          if (episode.isLocked()) {
            UiHelper.showLockedMediaActivity(getActivity(), media);
          } else if (playerSeriesAdapter.isPurchasable(position)) {
            getActivity().finish();
            UiHelper.openSeriesEpisodeDetails(mNavigationFragmentManager, media, episode);
          } else if (DataHelper.checkIfLiveMediaIsAccessibleInHome(episode, getCurrentInHomeStatus())) {
            // The launcher gets the adapter's product element for the episode id and the TRIGGER
            // tag; the player then records the same tag, and the panel closes through the bus.
            new UiHelper.MediaLauncher(getActivity(), playerSeriesAdapter.getItem(position), false)
              .setSentChangeMedia(true)
              .setProductListElement(playerSeriesAdapter.getProductById(playerSeriesAdapter.getItem(position).getId()))
              .setTriggeredBy(TRIGGER)
              .launchMedia();

            if (getActivity() instanceof PlayerActivity) {
              ((PlayerActivity) getActivity()).setTriggeredBy(TRIGGER);
            }

            dataBus.post(new CloseWindowEvent());
          } else {
            UiHelper.showInHomeScannerActivity(getActivity(), episode, false, playerSeriesAdapter.isFree(position));
          }
        } else {
          UiHelper.showLockedMediaActivity(getActivity(), media);
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unsubscribe(mSeasonSubscription);
    unsubscribe(mEpisodesSubscription);
    unsubscribe(mResumeSubscription);
    unsubscribe(mProductsSubscription);
  }

  /**
   * Linear search by season id. It returns the list index, or -1 when seasons is not loaded or the
   * media's season is missing; for seasons A, B, C and a media in season C the result is 2.
   */
  private Integer getSeasonIdInArrayBySeasonId() {
    if (seasons != null) {
      for (int i = 0; i < seasons.getMySeasons().size(); i++) {
        if (seasons.getMySeasons().get(i).getId().equals(media.getSeason().getId())) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * With three seasons, position 0 disables previous and enables next, position 2 does the
   * reverse, and a single season disables both. While seasons is null, the next arrow stays
   * disabled at any position.
   */
  private void setSeasonButtons() {
    if (seasonArrayPosition == -1) { // position not resolved yet
      seasonArrayPosition = getSeasonIdInArrayBySeasonId();
    }
    if (seasonArrayPosition <= 0) {
      previousSeason.setClickable(false);
      previousSeason.setAlpha(0.3f);
    } else {
      previousSeason.setAlpha(1f);
      previousSeason.setClickable(true);
    }

    if (seasons != null && seasonArrayPosition != seasons.getMySeasons().size() - 1) {
      nextSeason.setAlpha(1f);
      nextSeason.setClickable(true);
    } else {
      nextSeason.setClickable(false);
      nextSeason.setAlpha(0.3f);
    }
  }

  private void setSeasonData() {
    seasonName.setText(seasons.getMySeasons().get(seasonArrayPosition).getTitle());
  }

  private void getSeasonsList() {
    progress.setVisibility(View.VISIBLE);
    // Disables both arrows until the seasons arrive.
    setSeasonButtons();

    // Cancelling every stage first stops results of an earlier load from arriving after the new
    // one starts.
    unsubscribe(mSeasonSubscription);
    unsubscribe(mEpisodesSubscription);
    unsubscribe(mProductsSubscription);
    unsubscribe(mResumeSubscription);

    mSeasonSubscription =
      mApiManager.getSeasonsList(media.getSeason().getSeries().getId()).subscribe(new Observer<Seasons>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          progress.setVisibility(View.GONE);
          ErrorHandler.handleErrorShowDialog(getActivity(), PlayerSeriesFragment.this, e, mApplicationSharedData, mTranslationController);
        }

        @Override
        public void onNext(Seasons rs) {
          progress.setVisibility(View.GONE);
          seasons = rs;
          // Each load recomputes the position from the media's season, discarding any earlier
          // previous/next navigation. A media whose season is not listed opens on the first one.
          seasonArrayPosition = Math.max(getSeasonIdInArrayBySeasonId(), 0);
          getEpisodesList();
          setSeasonData();
          setSeasonButtons();
        }
      });
  }

  private void getEpisodesList() {

    // The products and resume stage belongs to the previous season's episodes, so it is cancelled
    // along with the episode request.
    unsubscribe(mEpisodesSubscription);
    unsubscribe(mResumeSubscription);
    unsubscribe(mProductsSubscription);

    // Clearing the adapter removes the previous season's episodes while the new ones load.
    if (playerSeriesAdapterTablet != null) {
      playerSeriesAdapterTablet.removeAll();
    }

    if (playerSeriesAdapter != null) {
      playerSeriesAdapter.removeAll();
    }

    progressListView.setVisibility(View.VISIBLE);

    mEpisodesSubscription =
      mApiManager.getEpisodes(media.getSeason().getSeries().getId(), seasons.getMySeasons().get(seasonArrayPosition).getId()).subscribe(
        new Observer<EpisodesList>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            progressListView.setVisibility(View.GONE);
            ErrorHandler.handleErrorShowDialog(getActivity(), PlayerSeriesFragment.this, e, mApplicationSharedData, mTranslationController);
          }

          @Override
          public void onNext(final EpisodesList episodesList) {
            // A response that arrives after the fragment is detached is dropped, because the
            // handlers below need the activity.
            if (getActivity() == null) {
              return;
            }

            // Grouped catch-up episodes inherit the flag and the channel of the playing media. The
            // lambda parameter shadows the media field, hence the qualified
            // PlayerSeriesFragment.this.media.
            if (media.isGroupedCatchup()) {
              Stream.of(episodesList.getEpisodeList()).forEach(media -> {
                media.setGroupedCatchup(true);
                media.setChannel(PlayerSeriesFragment.this.media.getChannel());
              });
            }

            Stream.of(episodesList.getEpisodeList()).forEach(media -> media.getImages().setSeasonImageForOffline(PlayerSeriesFragment.this.media.getImages().getSplash()));

            // Zips two sources into one Pair: product lists fetched in chunks of episode ids, and
            // cross-device resume data for the same episodes. onNext runs only once both have
            // emitted.
            mProductsSubscription = Observable.zip(
              getZippedResponse(getObservableProductList(getEpisodesPaginationIdsList(episodesList.getEpisodeList()))), mApiManager.getCrossDeviceResume
                (episodesList.getEpisodeList()), Pair::new)
              .subscribe(new Subscriber<Pair<List<ProductList>, ResumePlayback>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  // If either request fails, the episodes still appear, but without product data
                  // or resume points.
                  showList(episodesList, null);
                  progressListView.setVisibility(View.GONE);
                }

                @SuppressWarnings("Convert2Lambda")
                @Override
                public void onNext(Pair<List<ProductList>, ResumePlayback> listResumePlaybackPair) {
                  // Drops null product lists and concatenates the rest into the LinkedList seed,
                  // which the reducer mutates and returns at each step. This yields every product
                  // element in chunk order.
                  List<ProductListElement> productListElementsFuture = Stream.of(listResumePlaybackPair.a).filter(productLists -> productLists != null).map(ProductList::getProductListElements).reduce(new LinkedList<>(), new BinaryOperator<List<ProductListElement>>() {
                    @Override
                    public List<ProductListElement> apply(List<ProductListElement> productListElements, List<ProductListElement> productListElements2) {
                      productListElements.addAll(productListElements2);
                      return productListElements;
                    }
                  });

                  // Attaches to each episode the first resume entry with the same id; episodes
                  // without a match keep their existing resume state.
                  if (!listResumePlaybackPair.b.getResumeMediaList().isEmpty()) {
                    for (Media episode : episodesList.getEpisodeList()) {
                      for (ResumeMedia resumeMedia : listResumePlaybackPair.b.getResumeMediaList()) {
                        if (episode.getId().equals(resumeMedia.getId())) {
                          episode.setResumeMedia(resumeMedia);
                          break;
                        }
                      }
                    }
                  }

                  showList(episodesList, productListElementsFuture);
                  progressListView.setVisibility(View.GONE);
                }
              });
          }
        });
  }

  /**
   * Waits for one ProductList from each chunk request and returns them in the order of
   * observableList. zip hands the values over as an Object array, hence the cast.
   */
  private Observable<List<ProductList>> getZippedResponse(List<Observable<ProductList>> observableList) {
    return Observable.zip(observableList, os -> {
      List<ProductList> resultList = new ArrayList<>();
      for (Object o : os) {
        resultList.add((ProductList) o);
      }
      return resultList;
    });
  }

  @Override
  public void onInHomeStatusChanged(InHomeStatus status) {
    if (playerSeriesAdapter != null) {
      playerSeriesAdapter.setInHomeStatus(status);
    }
    // Only the phone list adapter receives the in-home status
  }

  private List<Observable<ProductList>> getObservableProductList(List<String> episodesPaginationIdsList) {
    return Stream.of(episodesPaginationIdsList).map(s -> mApiManager.getProductList(s)).collect(Collectors.toList());
  }

  /**
   * Splits episode ids into comma-separated strings of at most ten ids, one per product-list
   * request. When i % 10 == 9 a group of ten is complete and its trailing comma is cut off; the
   * leftover group is added at the end. For 23 episodes this gives three strings of 10, 10 and 3
   * ids, and a null or empty list gives none.
   */
  private List<String> getEpisodesPaginationIdsList(List<Media> episodeList) {
    List<String> results = new ArrayList<>();
    StringBuilder listPart = new StringBuilder();
    if (episodeList != null) {
      for (int i =0; i < episodeList.size(); i ++) {
        listPart.append(episodeList.get(i).getId() + ",");
        if (i % 10 == 9) {
          results.add(listPart.substring (0, listPart.length() - 1));
          listPart = new StringBuilder();
        }
      }
      if (!listPart.toString().equals("")) {
        results.add(listPart.substring (0, listPart.length() - 1));
      }
    }
    return results;
  }

  /**
   * On tablets the adapter is filled, and when the shown season has the playing media's season
   * number, the playing episode's group is expanded. On other screens only the flat adapter is
   * filled.
   */
  private void showList(EpisodesList episodesList, List<ProductListElement> productListElementsFuture) {

    if (ScreenHelper.getScreenSize(getActivity()).equals(ScreenSize.TABLET_XLARGE)) { // Expandable listview
      playerSeriesAdapterTablet.setEpisodeList(episodesList, productListElementsFuture);

      if (seasons.getMySeasons().get(seasonArrayPosition).getSeasonNumber().equals(media.getSeason().getSeasonNumber())) {
        expandableListView.expandGroup(playerSeriesAdapterTablet.findEpisodeNumber(media.getSeason().getEpisodeNumber()));
      }
    } else { // Normal list list view
      if (playerSeriesAdapter != null) {
        playerSeriesAdapter.setEpisodeList(episodesList, productListElementsFuture);
      }
    }
  }

  @Override
  public String getScreenName() {
    return SCREEN_NAME;
  }
}
