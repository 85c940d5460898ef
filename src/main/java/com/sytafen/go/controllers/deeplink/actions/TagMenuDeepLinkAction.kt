/*
 * Turns a menu deep link into the selection of one menu entry. The constructor reads path segment
 * 1 and maps it through TagMenuActionOptions to a known option, or to null when nothing matches.
 * When the Observable from performAction is subscribed, it hands that option's cdTag to the host
 * activity and reports success.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri

import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.ui.activities.SytaFenGoActivity
import com.sytafen.go.ui.activities.base.BaseActivity

import rx.Observable

class TagMenuDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {
    /**
     * Null when the segment matches no option; performAction then passes a null tag on.
     */
    val tagToLoad: TagMenuActionOptions?

    init {
        // the tag is the path segment right after the action name
        tagToLoad = TagMenuDeepLinkAction.TagMenuActionOptions
                .getTag(DeepLinkController.getSegment(data, 1))
    }

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        // Nothing runs until subscription. The activity must be a SytaFenGoActivity or the cast
        // throws; after the selection call it emits a single true and completes.
        return Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
            (baseActivity as SytaFenGoActivity).selectMenuItemByTag(tagToLoad?.cdTag, false)
            subscriber.onNext(true)
            subscriber.onCompleted()
        })
    }

    /**
     * All the work finishes synchronously inside subscription, so nothing is kept here to stop.
     */
    override fun cancelAction() {
    }

    enum class TagMenuActionOptions constructor(private val seg: String, val cdTag: String) {
        FAVOURITES("favourites", "favourites"), EPG_RECORDINGS("epg-recordings", "epg-recordings"), MY_DOWNLOADS("my-downloads", "my-downloads"), FIND_MORE_DOWNLOADS("find-more-downloads", "find-more-downloads");

        companion object {

            /**
             * Exact, case-sensitive match on seg. For example, "my-downloads" gives MY_DOWNLOADS,
             * while "My-Downloads" or null gives null.
             */
            fun getTag(name: String?): TagMenuActionOptions? {
                for (tag in TagMenuActionOptions.values()) {
                    if (tag.seg == name) {
                        return tag
                    }
                }
                return null
            }
        }
    }
}
