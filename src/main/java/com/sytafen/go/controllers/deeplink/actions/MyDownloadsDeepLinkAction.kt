/*
 * Opens the my-downloads screen on the main activity and passes the given media, which may be
 * null, in the bundle under the key media. Its Uri defaults to Uri.EMPTY, so the action can be
 * made from a media alone.
 */
package com.sytafen.go.controllers.deeplink.actions

import android.net.Uri
import android.os.Bundle
import com.sytafen.go.bus.events.OpenFragmentByTagEvent
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction
import com.sytafen.go.data.model.Media
import com.sytafen.go.ui.activities.SytaFenGoActivity
import com.sytafen.go.ui.activities.base.BaseActivity
import rx.Observable

class MyDownloadsDeepLinkAction(val media: Media?, data: Uri = Uri.EMPTY) : BaseDeepLinkAction(data) {

    override fun performAction(baseActivity: BaseActivity): Observable<Boolean> {
        return Observable.create { subscriber ->
            (baseActivity as SytaFenGoActivity).openFragmentByTag(OpenFragmentByTagEvent("my-downloads", Bundle().apply { putSerializable("media", media) }))
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    override fun cancelAction() {
    }
}
