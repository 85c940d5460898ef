/*
 * Lets the user choose where downloads are stored, from the app's internal files directory and
 * every external files directory the device reports. Each choice is a RightCheckBox whose tag
 * holds the absolute path of its directory. Checking any row calls checkItem, which checks that
 * row, unchecks the others and saves the path in the shared settings. initView builds the rows,
 * then checks the saved location. The cast icon is hidden while this screen is shown.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.RightCheckBox;
import com.sytafen.go.utils.StorageUtils;

import java.io.File;

public class DownloadLocationFragment extends BaseFragment {

    public static final String TAG = "DownloadLocationFragment";

    /**
     * False only while checkItem is updating the rows; a nested checkItem call during that time
     * skips the loop.
     */
    private boolean mNotifySelection = true;

    private View view;

    /**
     * Holds the internal row from the layout plus every external row and separator added by
     * initView; checkItem walks its children.
     */
    LinearLayout  mDownloadLocationContainer;
    RightCheckBox mDownloadLocationInternal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = mTranslationController.getStringForKeyId(R.string.SETTINGS_DOWNLOAD_LOCATION_TITLE);
    }

    public static DownloadLocationFragment newInstance() {
        return new DownloadLocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_location, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        castIcon.setVisible(false);
    }

    /**
     * Fills in the internal row, appends external rows, and finally checks the saved location. The
     * listeners are attached before that last checkItem call.
     */
    private void initView() {
        mDownloadLocationInternal.setSubText(StorageUtils.convertBytesToReadableData(getActivity(), StorageUtils.getStorageSize(getInternalPath())));
        mDownloadLocationInternal.setSubtextVisibility(View.VISIBLE);
        mDownloadLocationInternal.setFontSize(15);
        mDownloadLocationInternal.setTag(getInternalPath());
        // The listener ignores isChecked and always selects this row's path, so tapping an already
        // checked row re-selects it rather than clearing it.
        mDownloadLocationInternal.setOnCheckedChangeListener((checkbox, isChecked) ->
                checkItem(mDownloadLocationInternal.getTag().toString()));
        mDownloadLocationInternal.setCheckboxLikeIos(getContext());

        // getExternalFilesDirs exists from KitKat on; on older versions only the internal row is
        // offered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            File[] externalStoragePaths = getActivity().getExternalFilesDirs(null);
            for (File storage : externalStoragePaths) {
                // The array may contain null for storage that is not available, so those entries
                // are skipped. A directory equal to the internal path is also skipped, so it does
                // not appear twice.
                if (storage != null && !storage.getAbsolutePath().equals(getInternalPath())) {
                    addCheckBox(storage);
                    // A separator follows each added storage row, including the last one.
                    addSeparator();
                }
            }
        }
        checkItem(mApplicationSharedData.getDownloadLocation());
    }

    /**
     * Checks the row whose tag equals selectedItem, unchecks all other RightCheckBox children and
     * skips non-checkbox children such as separators. The path is saved even when it matches no
     * row; all rows then end up unchecked. getChildAt returns null for an index past the last
     * child, and null fails the instanceof test.
     */
    private void checkItem(String selectedItem) {
        if (mNotifySelection) {
            mNotifySelection = false;
            for (int i = 0; i <= mDownloadLocationContainer.getChildCount(); i++) {
                if (mDownloadLocationContainer.getChildAt(i) instanceof RightCheckBox) {
                    if (mDownloadLocationContainer.getChildAt(i).getTag().equals(selectedItem)) {
                        ((RightCheckBox) mDownloadLocationContainer.getChildAt(i)).setChecked(true);
                    } else {
                        ((RightCheckBox) mDownloadLocationContainer.getChildAt(i)).setChecked(false);
                    }
                }
            }
        }
        // Reset and save run on every call, including nested ones that skipped the loop.
        mNotifySelection = true;
        mApplicationSharedData.setDownloadLocation(selectedItem);
    }

    /**
     * This path is the identity of the internal row; external directories are compared against it
     * and the row's tag is set from it.
     */
    private String getInternalPath() {
        return getActivity().getFilesDir().getAbsolutePath();
    }

    private void addSeparator() {
        // Inflated with attachToRoot set to true, so the separator is added to the container
        // directly.
        getLayoutInflater().inflate(R.layout.item_download_location_separator, mDownloadLocationContainer, true);
    }

    /**
     * Inflated without attaching, so the container's layout parameters are applied, then added
     * explicitly at the end of the container. The row shows the storage name and its size
     * formatted by StorageUtils.
     */
    private void addCheckBox(final File storage) {
        RightCheckBox view = (RightCheckBox) getLayoutInflater().inflate(R.layout.item_download_location, mDownloadLocationContainer, false);
        view.setText(StorageUtils.getStorageName(getActivity(), storage.getAbsolutePath(), mTranslationController));
        view.setSubText(StorageUtils.convertBytesToReadableData(getActivity(), StorageUtils.getStorageSize(storage.getAbsolutePath())));
        view.setSubtextVisibility(View.VISIBLE);
        view.setTag(storage.getAbsolutePath());
        view.setFontSize(15);
        view.setOnCheckedChangeListener((checkbox, isChecked) -> checkItem(view.getTag().toString()));
        view.setCheckboxLikeIos(getContext());
        mDownloadLocationContainer.addView(view);
    }
}
