/*
 * Shows a privacy title and description, together with a toolbar title, all taken from the
 * fragment arguments, and hides the cast menu item while shown.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.ui.fragments.base.BaseFragment;

public class PrivacyInfoFragment extends BaseFragment {

    @BindView(R.id.fragment_privacy_info__description)
    public TextView mPrivacyInfoDescription;
    @BindView(R.id.fragment_privacy_info__title)
    public TextView mPrivacyInfoTitle;

    /**
     * The strings are stored with putSerializable and read back with getString in onCreateView.
     */
    public static PrivacyInfoFragment newInstance(String title, String privacyTitle, String privacyDescription) {
        PrivacyInfoFragment myFragment = new PrivacyInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("toolbar_title", title);
        args.putSerializable("privacy_info_title", privacyTitle);
        args.putSerializable("privacy_info_description", privacyDescription);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // castIcon is hidden each time the menu is prepared, after the superclass has prepared it.
        castIcon.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_info, container, false);
        ButterKnife.bind(this, view);
        // The toolbar title is set from the arguments once the views are bound.
        mTitle = getArguments().getString("toolbar_title");
        mPrivacyInfoDescription.setText(getArguments().getString("privacy_info_description"));
        mPrivacyInfoTitle.setText(getArguments().getString("privacy_info_title"));
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }
}
