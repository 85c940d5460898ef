/*
 * Shows an info page in a dialog with its own title and close button. newInstance stores the page
 * id in the arguments, and onCreate reads it back into pageId. onCreateView inflates the layout,
 * binds the views, places a SettingsInfoWebFragment for that id in the container and sets the
 * title text through the translation controller. The close button dismisses the dialog.
 */
package com.sytafen.go.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.fragments.SettingsInfoWebFragment;

public class SettingsInfoPageDialog extends BaseDialogFragment {

    public static final String TAG = "SettingsInfoPageDialog";

    /**
     * Argument key written by newInstance; onCreate reads the same text as a literal, so both must
     * change together.
     */
    private static final String INFO_PAGE_ID = "infoPageId";

    @BindView(R.id.dialog_settings_info_page__title)
    TextView mTitleTextView;

    @BindView(R.id.dialog_settings_info_page__container)
    FrameLayout mContainer;

    private int pageId;

    public SettingsInfoPageDialog() {
    }

    public static SettingsInfoPageDialog newInstance(int infoPageId) {
        SettingsInfoPageDialog dialog = new SettingsInfoPageDialog();
        Bundle args = new Bundle();
        args.putInt(INFO_PAGE_ID, infoPageId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is filled only by newInstance; a missing key yields 0, which getPageTitle
        // maps to the first title.
        pageId = getArguments().getInt("infoPageId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_settings_info_page, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must run before the title is set below, since it fills mTitleTextView.
        ButterKnife.bind(this, view);

        SettingsInfoWebFragment webViewFragment = SettingsInfoWebFragment.newInstance(pageId, false);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.dialog_settings_info_page__container, webViewFragment).commit();

        // An id outside 0 to 5 makes getPageTitle return -1, which is passed on unchanged.
        mTitleTextView.setText(mTranslationController.getStringForKeyId(getPageTitle()));

        return view;
    }

    @OnClick(R.id.dialog_settings_info_page__close)
    public void onClose() {
        // Dismisses even after the state has been saved, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * Maps pageId to a string resource id; for example, 2 gives ACS_BUT07, and any value outside 0
     * to 5 gives -1.
     */
    private int getPageTitle() {
        switch (pageId) {
            case 0:
                return R.string.ACS_BUT03;
            case 1:
                return R.string.ACS_BUT01;
            case 2:
                return R.string.ACS_BUT07;
            case 3:
                return R.string.ACS_BUT02;
            case 4:
                return R.string.ACS_BUT06;
            case 5:
                return R.string.ACS_BUT05;
            default:
                break;
        }

        return -1;
    }
}
