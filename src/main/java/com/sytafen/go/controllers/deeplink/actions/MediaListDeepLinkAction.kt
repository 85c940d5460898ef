/*
 * Opens the media list whose numeric id is the first path segment after the media-list action. It
 * loads the tablet or the phone media fragment into the navigation manager. The fragment is loaded
 * synchronously, and then the observable emits true and completes, so there is nothing to cancel.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.controllers.deeplink.DeepLinkController
import com.sytafen.go.data.model.Category
import com.sytafen.go.ui.activities.base.BaseActivity
import com.sytafen.go.ui.fragments.CommonMediaFragment
import com.sytafen.go.ui.fragments.CommonMediaTabletFragment
import com.sytafen.go.utils.ScreenHelper
import rx.Observable

class MediaListDeepLinkAction(data: Uri) : BaseDeepLinkAction(data) {

    /**
     * A segment that is missing or not a number gives null, and that null is still passed on to
     * Category unchanged.
     */
    val mediaListId: Int? = DeepLinkController.getSegment(data, MEDIA_LIST_ID_SEGMENT)?.toIntOrNull()

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create { subscriber ->
            if (ScreenHelper.isTablet(baseActivity)) {
                mNavigationFragmentManager.loadFragment(CommonMediaTabletFragment.newInstance(Category(mediaListId), null, null), CommonMediaTabletFragment.TAG)
            } else {
                mNavigationFragmentManager.loadFragment(CommonMediaFragment.newInstance(Category(mediaListId), null, null), CommonMediaFragment.TAG)
            }
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    override fun cancelAction() {
    }
}

fun verifyMediaListDeepLinkPattern(appConfigController: AppConfigController, data: Uri?): Boolean {
    val action = DeepLinkController.getActionNameFromUrl(data)
    return action == MEDIA_LIST_ACTION
}

private const val MEDIA_LIST_ACTION = "media-list"
private const val MEDIA_LIST_ID_SEGMENT = 1
