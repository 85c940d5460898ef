/*
 * Shows a buy or rent action for a movie on a details screen and opens the purchase flow when
 * tapped. Callers pass in the product list element and product details through the setters. The
 * inherited setmMedia then calls updateView. updateView picks the icon, the label and the text
 * view id from whether the details are EST, and wires the click handler.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.custom.UiHelper;

public class BuyMovieButton extends DetailsMediaButton {
    
    /**
     * Both fields are only stored here. They are read again when the button is tapped, so a setter
     * call made after updateView still reaches the purchase flow.
     */
    private ProductListElement mProductListElement;
    private ProductDetails mProductDetails;
    
    public BuyMovieButton(Context context) {
        super(context);
        createView();
    }
    
    public BuyMovieButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }
    
    public BuyMovieButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }
    
    public BuyMovieButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createView();
    }

    public void setProductListElement(ProductListElement element) {
        mProductListElement = element;
    }

    public void setProductDetails(ProductDetails details) {
        mProductDetails = details;
    }

    @Override
    public void updateView() {
        // Without details nothing is drawn or wired. setProductDetails must therefore come before
        // setmMedia, or that call's updateView does nothing.
        if (null == mProductDetails) {
            return;
        }
        // When amIEst is true the button gets the buy icon, the BUY_BTN label and the button_est
        // id. When it is false it gets the rent icon, the RENTAL_BTN label and the button__rental
        // id.
        mButtomImageView.setImageResource(mProductDetails.amIEst() ? R.drawable.ic_buy : R.drawable.ic_rent);
        mButtonTextView.setText(mTranslationController.getStringForKeyId(mProductDetails.amIEst() ? R.string.BUY_BTN : R.string.RENTAL_BTN).toUpperCase());
        if (mProductDetails.amIEst()) {
            mButtonTextView.setId(R.id.button_est);
        } else {
            mButtonTextView.setId(R.id.button__rental);
        }
        // The lambda reads the fields at tap time. The view's context must be a FragmentActivity,
        // or the cast throws when the button is clicked.
        setOnClickListener(v -> UiHelper.showBuyMovieActivityIntent((FragmentActivity) getContext(), mMedia, mProductListElement, mProductDetails, mGuestModeController));
    }

    protected void createView() {
        SytaFenGoApplication.getComponent().inject(this);
    }
}
