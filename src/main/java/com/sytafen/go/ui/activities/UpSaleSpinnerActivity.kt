/*
 * Shows an animated spinner while an upsale presenter works on an offer passed in the launching
 * intent. getPresenter reads the media, the offer and a deep-link flag from the intent. The
 * presenter then ends the screen through finishScreen or finishWithError, and the back key cannot
 * leave the screen in the meantime.
 */
package com.sytafen.go.ui.activities

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.R
import com.sytafen.go.bus.events.KillApplicationEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.OfferResponseDTO
import com.sytafen.go.ui.activities.base.BaseMVPActivity
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.mvp.presenters.UpSaleSpinnerPresenter
import com.sytafen.go.ui.mvp.views.UpsaleSpinnerView
import com.sytafen.go.utils.GA

class UpSaleSpinnerActivity: BaseMVPActivity<UpSaleSpinnerPresenter>(),UpsaleSpinnerView,GA.GACompatible {


    companion object {
        const val SCREEN_NAME = "UpSaleSpinnerActivity"
    }

    private lateinit var frameAnimation: AnimationDrawable
    private lateinit var spinner: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upsale_spinner)
        SytaFenGoApplication.component.inject(this)
        spinner = findViewById(R.id.activity_upsale_spinner__bubble_progress)
        // The spinner's background in the layout must be an AnimationDrawable, or this cast
        // throws.
        frameAnimation = spinner.background as AnimationDrawable
        startProgressAnimation()

    }

    override fun getPresenter(): UpSaleSpinnerPresenter {
        var media: Media? = null
        var offerResponseDTO: OfferResponseDTO? = null
        var triggeredByDeepLinkAction = false
        val intent = intent
        if (intent != null) {
            // Media is optional and stays null when the extra is absent.
            if(intent.getSerializableExtra("media") != null){
                media = intent.getSerializableExtra("media") as Media
            }
            if(intent.hasExtra("triggered_by_deep_link_action"))
            {
                // The flag is read through the serializable accessor and cast to Boolean, so the
                // extra must be stored as a Boolean; without the key the flag stays false.
                triggeredByDeepLinkAction = intent.getSerializableExtra("triggered_by_deep_link_action") as Boolean
            }
            // Unlike media, the offer is required: a missing offer_response makes the non-null
            // cast throw.
            offerResponseDTO = intent.getSerializableExtra("offer_response") as OfferResponseDTO
        }
        return UpSaleSpinnerPresenter(this,this,media,offerResponseDTO,triggeredByDeepLinkAction)
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    private fun startProgressAnimation() {
        frameAnimation.start()
    }

    override fun onKillApplicationEvent(killApplicationEvent: KillApplicationEvent?) {
        finish()
    }

    override fun finishScreen() {
        finish()
    }

    override fun finishWithError(throwable: Throwable?) {
        // Any error sends the user to the customer-service screen and then closes this one; the
        // throwable itself is not used.
        UiHelper.showCallCustomerServiceActivity(this)
        finish()
    }

    override fun onBackPressed() {
        // Back navigation is ignored while this screen is shown
    }
}
