/*
 * Asks for a four-character PIN to change the kids/adult mode. The info text depends on whether
 * Home or Settings opened the dialog. Enter or OK runs a format check and then an asynchronous PIN
 * authorization, with a progress dialog shown in between. A successful response sets mSuccess and
 * dismisses the dialog, while the close button or a cancel sets mCancelled, so the result event
 * posted in onDismiss reflects whichever path ended the dialog.
 */
package com.sytafen.go.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KidsModeDialogResultEvent;
import com.sytafen.go.data.model.PinResponse;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.SettingsFragment;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.Utils;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * PIN entry dialog. Every dismissal posts a KidsModeDialogResultEvent with the success flag, the
 * cancelled flag, the requesting fragment's UUID and whether Settings asked.
 */
public class KidsModeDialog extends BaseDialogFragment {

    public final static String TAG = "KidsModeDialog";

    /**
     * Both flags start false, so a dismissal that comes through neither path reports failure
     * without cancellation.
     */
    private boolean mSuccess = false;
    private boolean mCancelled = false;
    private Subscription mSubscription;
    private String mEventFragmentUUID;
    /**
     * This name decides both the info text and whether a successful PIN enables adult mode. It
     * must be non-null because equals is called on it.
     */
    private String mStartedFragemntSimpleName;

    Button okButton;

    Button closeButton;

    TextView errorTextView;

    TextView infoTextView;

    EditText pinEditText;

    /**
     * Both values go into the arguments bundle, so they survive the fragment being recreated and
     * are read back in onCreate.
     */
    public static KidsModeDialog newInstance(final String eventFragmentUUID, final String startedFragmentSimpleName) {
        KidsModeDialog dialog = new KidsModeDialog();

        Bundle bundle = new Bundle();
        bundle.putString("event_fragment_uuid", eventFragmentUUID);
        bundle.putString("fragment_simple_name", startedFragmentSimpleName);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEventFragmentUUID = getArguments().getString("event_fragment_uuid");
            mStartedFragemntSimpleName = getArguments().getString("fragment_simple_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kids_mode, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);

        // The texts are KIDS_07 for Home in KIDS mode, KIDS_08 for Home otherwise, KIDS_03 for
        // Settings with adult mode enabled and KIDS_02 for Settings otherwise. Any other caller
        // keeps the layout's own text.
        if (mStartedFragemntSimpleName.equals(HomeFragment.class.getSimpleName())) {
            if (mApplicationSharedData.getAdultMode().equals(AdultMode.KIDS)) {
                infoTextView.setText(mTranslationController
                        .getStringForKeyIdWithParams(R.string.KIDS_07, new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)}));
            } else {
                infoTextView.setText(mTranslationController
                        .getStringForKeyIdWithParams(R.string.KIDS_08, new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)}));
            }
        } else if (mStartedFragemntSimpleName.equals(SettingsFragment.class.getSimpleName())) {
            if (mApplicationSharedData.isAdultModeEnabled()) {
                infoTextView.setText(mTranslationController
                        .getStringForKeyIdWithParams(R.string.KIDS_03, new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)}));
            } else {
                infoTextView.setText(mTranslationController
                        .getStringForKeyIdWithParams(R.string.KIDS_02, new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)}));
            }
        }

        okButton.setOnClickListener(v -> pinEditTextAction());

        // Only the key-down of Enter is consumed. Returning false for everything else lets normal
        // typing reach the field.
        pinEditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    pinEditTextAction();
                    return true;
                }
            }
            return false;
        });

        closeButton.setOnClickListener(v -> {
            mCancelled = true;
            dismiss();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending the subscription here stops a late PIN response from touching views that have
        // been destroyed.
        unsubscribe(mSubscription);
    }

    /**
     * The text is read at click time. A wrong length shows the same KIDS_09 message that a 403
     * rejection shows.
     */
    private void pinEditTextAction() {
        String pin = pinEditText.getText().toString();
        if (validatePINFormat(pin)) {
            authorizePIN(pin);
        } else {
            errorTextView.setText(mTranslationController
                    .getStringForKeyIdWithParams(R.string.KIDS_09, new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)}));
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    private void authorizePIN(final String pin) {
        // Any earlier error is hidden before the request, and the progress dialog stays up until
        // onNext or onError hides it.
        errorTextView.setVisibility(View.INVISIBLE);
        UiHelper.showProgressDialog(getActivity().getSupportFragmentManager(), true);

        mSubscription = mApiManager.authorizePIN(pin)
                .subscribe(new Observer<PinResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                        UiHelper.showProgressDialog(getActivity().getSupportFragmentManager(), false);
                    }

                    @Override
                    public void onNext(PinResponse pinAuthorization) {
                        UiHelper.showProgressDialog(getActivity().getSupportFragmentManager(), false);
                        // The first-time flag is cleared only on an accepted PIN, so a failed or
                        // cancelled attempt leaves it unchanged.
                        mApplicationSharedData.setAdultModeSetFirstTime(false);
                        // The Settings switch's choice is stored only now that the PIN is accepted.
                        if (mStartedFragemntSimpleName.equals(SettingsFragment.class.getSimpleName())) {
                            mApplicationSharedData.setAdultModeEnabled(true);
                        }
                        closeWithSuccess();
                    }
                });
    }

    private void closeWithSuccess() {
        mSuccess = true;
        dismiss();
    }

    private boolean validatePINFormat(final String pin) {
        // Only the length is tested. For example, "1234" passes and "123" fails.
        return pin.length() == 4;
    }

    private void showError(final Throwable e) {
        String error = mTranslationController.getStringForKeyId(R.string.GEN_ERR05);
        errorTextView.setVisibility(View.VISIBLE);

        // Only an HTTP 403 response counts as a wrong PIN. Network failures and other statuses
        // show the generic GEN_ERR05 message.
        if (e instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) e;
            if ((retrofitError.getResponse() != null) && (retrofitError.getResponse().getStatus() == 403)) {
                error = mTranslationController.getStringForKeyIdWithParams(R.string.KIDS_09,
                        new String[]{Utils.getCustomerPhoneForDomain(getLoginController(), mTranslationController)});
            }
        }
        errorTextView.setText(error);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The event is posted before the superclass dismissal. Its last argument is true only when
        // Settings opened the dialog.
        dataBus.post(new KidsModeDialogResultEvent(mSuccess, mCancelled, mEventFragmentUUID, mStartedFragemntSimpleName.equals(SettingsFragment.class.getSimpleName())));
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // When the dialog is cancelled, the framework calls onCancel before onDismiss, so the
        // event posted in onDismiss carries cancelled=true.
        mCancelled = true;
        super.onCancel(dialog);
    }
}
