/*
 * Loads a favourites list into an existing home section. It fills the section, adds the items to
 * its adapter and reattaches the adapter on a later pass. It then keeps or hides the section
 * depending on the adapter's item count. Errors hide the section only when it is empty and still
 * has a parent.
 */
package com.sytafen.go.ui.mvp.presenters

import android.view.View
import android.widget.ProgressBar

import com.sytafen.go.data.model.MediaList
import com.sytafen.go.ui.views.HomePageViewGroup
import com.sytafen.go.utils.DataHelper

import rx.Observer

class UpdateFavouritesObserver internal constructor(
        internal val presenter: HomePresenter,
        internal val homePageViewGroup: HomePageViewGroup,
        internal val containerView: View,
        internal val progressBar: ProgressBar
) : Observer<MediaList> {


    override fun onCompleted() {
        /* NO-OP */
    }

    override fun onError(e: Throwable) {
        if (homePageViewGroup.adapter.itemCount == 0) {
            if (containerView.parent != null) {
                presenter.mHomeFragmentView!!.hideListSection(containerView, homePageViewGroup)
            }
        }

    }

    override fun onNext(mediaList: MediaList) {
        DataHelper.fillSection(mediaList, homePageViewGroup.category)
        progressBar.visibility = View.GONE
        // Items are added when media is null or non-empty; an empty list adds nothing.
        if (mediaList.media == null || mediaList.media?.size !=0) {
            val list = DataHelper.prepareAllMediaList(mediaList.media)
            homePageViewGroup.adapter.addAllItems(list)
            homePageViewGroup.recyclerView.post(UpdateFavouritesAdapterRunnable(this))
        }

        // The count is checked after adding, so an empty page keeps the section if it already
        // holds earlier items, and the section is then added as a child.
        if (homePageViewGroup.adapter.itemCount == 0) {
            presenter.mHomeFragmentView!!.hideListSection(containerView, homePageViewGroup)
        } else {
            presenter.addChild(containerView, homePageViewGroup.category)
        }
    }
}
