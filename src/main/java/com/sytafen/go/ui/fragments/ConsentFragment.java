/*
 * Shows one page of a user consent: its summary as title, its text shortened with a translated
 * read-more label, and back and next buttons. The buttons only post ConsentBackClicked or
 * ConsentNextClicked on the data bus, leaving navigation to whoever listens; next reads as save on
 * the last page. Two global layout listeners keep the buttons directly below the consent content.
 * On each layout pass they set the buttons container's top margin to the content's measured height
 * and show it once that height is known. The listeners are added in onCreateView and removed when
 * the view is destroyed.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.ConsentBackClicked;
import com.sytafen.go.bus.events.ConsentNextClicked;
import com.sytafen.go.data.model.GatewayUserConsent;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ReadMoreUtils;

public class ConsentFragment extends BaseFragment {

	@BindView(R.id.consent_title)
	public TextView mConsentTitle;

	@BindView(R.id.consent_description)
	public TextView mConsentDescription;

	@BindView(R.id.consent_back)
	public TextView mConsentBackButton;

	@BindView(R.id.consent_next)
	public TextView mConsentNextButton;

	@BindView(R.id.consent_container)
	public LinearLayout mConsentContainer;

	@BindView(R.id.container)
	public RelativeLayout mContainer;

	@BindView(R.id.buttons_container)
	public LinearLayout mButtonsContainer;

	private GatewayUserConsent mGatewayUserConsent;
	private ViewTreeObserver.OnGlobalLayoutListener mContainerGlobalListener;
	private ViewTreeObserver.OnGlobalLayoutListener mDescriptionGlobalListener;

	public ConsentFragment() {
		// Required empty public constructor
	}

	/**
	 * Both values travel in the arguments Bundle, which onCreate and setNextButtonName read back.
	 */
	public static ConsentFragment newInstance(GatewayUserConsent gatewayUserConsent, boolean isLastPage) {
		ConsentFragment fragment = new ConsentFragment();
		Bundle args = new Bundle();
		args.putSerializable("gateway_user_consent", gatewayUserConsent);
		args.putBoolean("is_last_page", isLastPage);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes arguments were set, as newInstance does; without them this call throws.
		mGatewayUserConsent = (GatewayUserConsent) getArguments().getSerializable("gateway_user_consent");
		SytaFenGoApplication.getComponent().inject(this);
	}

	private void setNextButtonName() {
		// Defaults to false, so a missing flag shows the next label.
		boolean isLastPage = getArguments().getBoolean("is_last_page", false);
		String nextButtonName = getString(isLastPage ? R.string.PRIVACY_CHECK_SAVE : R.string.PRIVACY_CHECK_NEXT);
		// The resource string is passed through mTranslationController, which supplies the text
		// shown.
		mConsentNextButton.setText(mTranslationController.getString(nextButtonName));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_consent, container, false);

		ButterKnife.bind(this, view);

		mConsentTitle.setText(mGatewayUserConsent.getSummary());
		mConsentDescription.setText(mGatewayUserConsent.getConsentText());

		int maxLength = 13;
		String readMoreText = mTranslationController.getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase();
		// The description is shortened here, so its height can change after the first layout; the
		// listeners below handle that.
		ReadMoreUtils.makeTextViewResizable(mConsentDescription, maxLength, readMoreText);


		// Waits until the description has a Layout, because until then the content height is not
		// final.
		mDescriptionGlobalListener = () -> {
			if (mConsentDescription.getLayout() != null) {
				fixPositionButtonsContainer();
			}
		};
		mConsentDescription.getViewTreeObserver().addOnGlobalLayoutListener(mDescriptionGlobalListener);

		// Also listens on the outer container, whose layout changes follow resizing or the
		// description expanding.
		mContainerGlobalListener = () -> fixPositionButtonsContainer();
		mContainer.getViewTreeObserver().addOnGlobalLayoutListener(mContainerGlobalListener);

		setNextButtonName();

		return view;
	}

	/**
	 * Posted so it runs after the current layout pass, once heights are measured. While the
	 * content height is 0 the buttons stay hidden. The margin is written and a layout requested
	 * only when it differs, which ends the loop. For example, content of 480 px sets topMargin to
	 * 480; the next pass finds 480 already set and requests nothing.
	 */
	private void fixPositionButtonsContainer() {
		mButtonsContainer.post(() -> {
			int containerHeight1 = mConsentContainer.getMeasuredHeight();
			if (containerHeight1 > 0) {
				RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mButtonsContainer.getLayoutParams());
				if (layoutParams.topMargin != containerHeight1) {
					layoutParams.topMargin = containerHeight1;
					mContainer.requestLayout();
				}
				mButtonsContainer.setVisibility(View.VISIBLE);
			}
		});
	}


	@OnClick(R.id.consent_back)
	public void onBackClicked(View view) {
		// Only announces the click; the page itself does not change here.
		dataBus.post(new ConsentBackClicked());
	}

	@OnClick(R.id.consent_next)
	public void onNextClicked(View view) {
		// The listener decides whether this moves on or saves, in line with the label set by
		// setNextButtonName.
		dataBus.post(new ConsentNextClicked());
	}



	@Override
	public void onDestroyView() {
		// Removes both layout listeners while the view tree they were added to is still attached.
		mConsentDescription.getViewTreeObserver().removeOnGlobalLayoutListener(mDescriptionGlobalListener);
		mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mContainerGlobalListener);
		super.onDestroyView();
	}

	@Override
	public void onDetach () {
		super.onDetach();
		mConsentDescription.getViewTreeObserver().removeOnGlobalLayoutListener(mDescriptionGlobalListener);
		mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mContainerGlobalListener);
	}
}
