/*
 * Handles one page of a category's media feed for a home section. It fills the section, counts the
 * page on the adapter, and then either appends the items or, on an empty page, hides the section
 * or marks it finished. Recently watched categories are first filtered for expired content and
 * start the presenter's follow-up load. Channel media are added to the presenter's list, and its
 * program download manager is updated. Errors hide an empty section or mark a populated one fully
 * loaded.
 */
package com.sytafen.go.ui.mvp.presenters

import android.view.View

import com.sytafen.go.data.model.Category
import com.sytafen.go.data.model.MediaList
import com.sytafen.go.ui.adapters.HomeRecyclerViewAdapter
import com.sytafen.go.ui.views.HomePageViewGroup
import com.sytafen.go.utils.DataHelper

import rx.Observer

class MediaFeedObserver internal constructor(
        internal val presenter: HomePresenter,
        internal val homeAdapter: HomeRecyclerViewAdapter?,
        internal val containerView: View,
        internal val homePageViewGroup: HomePageViewGroup,
        internal val category: Category
) : Observer<MediaList> {

    override fun onCompleted() {
        /* NO-OP*/
    }

    override fun onError(e: Throwable) {
        // With no adapter, or no items yet, an error leaves nothing to show, so the section is
        // hidden.
        if (homeAdapter == null || homeAdapter.itemCount == 0) {
            presenter.mHomeFragmentView?.hideListSection(containerView, homePageViewGroup)
        }
        if (homeAdapter != null && homeAdapter.itemCount > 0) {
            homeAdapter.setAllLoaded(true)
            // Posting to the RecyclerView clears the loading flag on a later pass of the UI queue,
            // not during this callback.
            homePageViewGroup.recyclerView.post(MediaFeedErrorRunnable(this))
        }
    }

    override fun onNext(mediaList: MediaList) {
        if (category.containsTag("recently-watched")) {
            DataHelper.filterExpiredContentFromContinueWatchingList(mediaList, presenter.mApplicationSharedData.loadOrderList())
        }
        DataHelper.fillSection(mediaList, category)
        // The page counter advances before the empty check, so an empty page still counts. The
        // adapter must be non-null from here on, or this line throws.
        homeAdapter!!.increasePage()
        val progressBar = homePageViewGroup.progressBar
        progressBar.visibility = View.GONE
        homePageViewGroup.orders = mediaList.order
        val media = mediaList.media
        // A null media list goes to the else branch; only an empty list is treated as the end of
        // the feed.
        if (media != null && media.size == 0) {
            if (homeAdapter.itemCount == 0) {
                presenter.mHomeFragmentView?.hideListSection(containerView, homePageViewGroup)
            } else {
                // An empty later page keeps the section: it is added as a child and marked fully
                // loaded.
                presenter.addChild(containerView, category)
                homeAdapter.setAllLoaded(true)
                homePageViewGroup.recyclerView.post(MediaFeedNextRunnable(this))
            }
        } else {
            homeAdapter.setIsLoading(false)
            val iMediaList = DataHelper.prepareAllMediaList(mediaList.media)
            if (DataHelper.checkIfMediaListContainChannelMedia(iMediaList)) {
                presenter.mAllChannelMediaList.addAll(DataHelper.findAllChannelMedia(iMediaList))
                presenter.updateProgramDownloadManager()
            }
            if (category.containsTag("recently-watched")) {
                homeAdapter.setLastWatchedDownloading(true)
                homeAdapter.addItemsToBottom(iMediaList)
                presenter.getDataForRecentlyWatched(iMediaList, homePageViewGroup)
            } else {
                homeAdapter.addItemsToBottom(iMediaList)
            }
            homeAdapter.notifyDataSetChanged()
        }
    }
}
