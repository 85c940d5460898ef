/*
 * Shows a screen offering to rent or buy one title, acting as the passive view of an MVP pair.
 * getPresenter builds the presenter from the media and product extras of the launching intent. The
 * two button clicks are forwarded to that presenter, which pushes back the title, prices and
 * rental hours through the setter methods and closes the screen through finishScreen. Toolbar back
 * and the kill-application event both end the activity.
 */
package com.sytafen.go.ui.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.sytafen.go.R
import com.sytafen.go.bus.events.KillApplicationEvent
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.ProductListElement
import com.sytafen.go.ui.activities.base.BaseMVPActivity
import com.sytafen.go.ui.mvp.presenters.PurchaseRentSelectionPresenter
import com.sytafen.go.ui.mvp.views.PurchaseRentSelectionView
import com.sytafen.go.ui.views.TypefacedAppCompatButton
import com.sytafen.go.ui.views.TypefacedTextView
import com.sytafen.go.utils.GA

class PurchaseRentSelectionActivity: BaseMVPActivity<PurchaseRentSelectionPresenter>(),GA.GACompatible,PurchaseRentSelectionView {

    companion object {
        const val SCREEN_NAME: String = "PurchaseRentSelectionActivity"
    }

    private lateinit var rentButton : TypefacedAppCompatButton
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitleTextView: TypefacedTextView
    private lateinit var titleTextView: TypefacedTextView
    private lateinit var rentDurationTextView: TypefacedTextView
    private lateinit var purchaseButton : TypefacedAppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_rent_selection)

        rentButton = findViewById(R.id.activity_purchase_rent_selection__rent_button)
        // mPresenter may be null, so a click while no presenter is set does nothing.
        rentButton.setOnClickListener {
            mPresenter?.rentClicked()
        }

        purchaseButton = findViewById(R.id.activity_purchase_rent_selection__purchase_button)
        purchaseButton.setOnClickListener {
            mPresenter?.purchaseClicked()
        }

        titleTextView = findViewById(R.id.activity_purchase_rent_selection__title)
        rentDurationTextView = findViewById(R.id.activity_purchase_rent_selection__rent_duration)

        toolbar = findViewById(R.id.activity_purchase_rent_selection__toolbar)
        toolbarTitleTextView = findViewById(R.id.toolbar_title)
        // Both titles are blanked so the toolbar shows no text, and the title appears in
        // titleTextView instead.
        toolbar.title = ""
        toolbarTitleTextView.text = ""
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun getPresenter(): PurchaseRentSelectionPresenter {
        var media:Media? = null
        var productListElement:ProductListElement? = null
        // When an intent exists, both extras must be present: the non-null casts throw if either
        // key is missing or holds another type.
        if(intent != null){
            media = intent.getSerializableExtra("media") as Media
            productListElement = intent.getSerializableExtra("product_list_element") as ProductListElement
        }
        return PurchaseRentSelectionPresenter(this,this,media,productListElement)
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun onKillApplicationEvent(killApplicationEvent: KillApplicationEvent?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Releases the fragment entry lock of the shared idling-resource container each time the
        // screen comes to the front.
        mIdlingResourcesContainer.fragmentEntryLock.unlock()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns false even after handling home, so the event still goes on to other handlers.
        return false
    }

    override fun setRentDuration(hours: Int) {
        // The hours value is passed as the single format argument, so 48, for example, fills the
        // RENTAL_HOURS template with 48.
        rentDurationTextView.text = mTranslationController.getStringForKeyIdWithParams(R.string.RENTAL_HOURS,*arrayOf(hours))
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }

    override fun setPurchasePrice(price: String, currency: String) {
        // Joins the translated label with price and currency, so price 9.99 and currency EUR give
        // the BUY_FOR text followed by " 9.99 EUR".
        purchaseButton.text = "${mTranslationController.getStringForKeyId(R.string.BUY_FOR)} $price $currency"
    }

    override fun setRentPrice(price: String, currency: String) {
        rentButton.text = "${mTranslationController.getStringForKeyId(R.string.RENT_FOR)} $price $currency"
    }

    override fun finishScreen() {
        finish()
    }
}
