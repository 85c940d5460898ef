/*
 * Builds and runs the settings screen. onCreateView inflates the layout, binds its views through
 * ButterKnife and fills them from shared app data, translations and the login controller. It hides
 * or dims parts of the screen for anonymous users, and when downloads or the in-home feature are
 * off. Row clicks arrive through SettingsFragment_ViewBinding and open a sub-screen through the
 * navigation manager, an info page, or a popup that deletes all downloads. The two switches write
 * back to shared app data, and adult mode is gated by a PIN dialog. onCreate starts the download
 * service and registers a Wi-Fi receiver, onDestroy undoes both, and onResume re-reads the bitrate
 * and location values.
 */
package com.sytafen.go.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.LogoutDialog;
import com.sytafen.go.ui.dialogs.SettingsInfoPageDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.DownloadLocationStorageView;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.SettingsPageName;
import com.sytafen.go.utils.StorageUtils;

public class SettingsFragment extends BaseFragment implements GA.GACompatible {

    /**
     * Item id of the only popup entry; the click listener compares against it, so only that entry
     * starts deletion.
     */
    private static final int POPUP_OPTION_DELETE_ALL_DOWNLOADS = 1;
    public static final String SCREEN_NAME = "Settings Screen";
    public static final String TAG = "SettingsFragment";
    private int scrollY = 0;
    private BroadcastReceiver wifiReceiver;
    /**
     * These fields are package-private rather than private so that SettingsFragment_ViewBinding
     * can assign them; they are null before onCreateView binds and after unbind.
     */
    View inhomeContainer;
    ScrollView mScrollView;
    Button logoutButton;
    TextView email;
    SwitchCompat adultModeEnabledSwitch;
    SwitchCompat mMobileNetworkSwitch;
    View loadingProgress;
    View userOnlyContainer;
    View mMyDownloadsContainer;
    View mMyDownloadsSubContainer;
    TextView bitrateName;
    TextView mDownloadBitrateName;
    TextView privacyBtn;
    View mAllDownloadsDeleteView;
    TextView mDownloadLocationName;
    DownloadLocationStorageView mDownloadLocationStorage;
    TextView mMyDeviceName;

    public SettingsFragment() {
    }

    /**
     * The title is stored in the arguments bundle under "title" so it survives fragment
     * re-creation; onCreateView reads it back into mTitle.
     */
    public static SettingsFragment newInstance(String name) {
        final SettingsFragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The three download rows (location, offline bitrate, devices) do nothing for anonymous users;
     * otherwise each pushes its sub-screen through the navigation manager under this fragment's
     * TAG.
     */
    public void onDownloadLocationClicked() {
        if (mApplicationSharedData.isAnnonymousUser()) {
            return;
        }
        final DownloadLocationFragment fragment = DownloadLocationFragment.newInstance();
        mNavigationFragmentManager.loadFragment(fragment, TAG);
    }

    public void onOfflineBitrateClicked() {
        if (mApplicationSharedData.isAnnonymousUser()) {
            return;
        }
        final DownloadQualityFragment fragment = DownloadQualityFragment.newInstance();
        mNavigationFragmentManager.loadFragment(fragment, TAG);
    }

    public void onMyDevicesClicked() {
        if (mApplicationSharedData.isAnnonymousUser()) {
            return;
        }
        final MyDevicesSettingsFragment fragment = MyDevicesSettingsFragment.newInstance();
        mNavigationFragmentManager.loadFragment(fragment, TAG);
    }

    public void onAllDownloadsDeleteContainer() {
        if (mApplicationSharedData.isAnnonymousUser()) {
            return;
        }
        // PopupMenu takes its style from the context it is given, so the context is wrapped with
        // popupMenuStyle; the delete icon serves as the anchor.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(wrapper, mAllDownloadsDeleteView);
        popup.getMenu().add(0, POPUP_OPTION_DELETE_ALL_DOWNLOADS, 0,
                mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_DELETE_ALL_DOWNLOADS));
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == POPUP_OPTION_DELETE_ALL_DOWNLOADS) {
                // The storage view is refreshed straight after the removal request;
                // setDownloadLocation refreshes it again on every resume.
                mMediaDownloadServiceController.removeAllDownloadsInBackground();
                mDownloadLocationStorage.updateView();
            }
            return true;
        });
    }

    /**
     * Logout itself is left to LogoutDialog; this method only adds the dialog under the tag
     * "LogoutDialog" and, in the same call, informs the playback analytics container.
     */
    public void onLogoutButton() {
        LogoutDialog dialog = LogoutDialog.newInstance();
        getFragmentManager().beginTransaction().add(dialog, "LogoutDialog").commit();
        mPlaybackAnalyticsContainer.onLogOut();
    }

    /**
     * Each info-page handler logs a page view with its SettingsPageName and then passes
     * openInfoPage a fixed controller id, which is handed on unchanged to SettingsInfoPageDialog
     * or SettingsInfoWebFragment.
     */
    public void onInHomePressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.CONNECTION_TO_DECODER.toString());
        openInfoPage(2);
    }

    public void onHelpPressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.HELP.toString());
        openInfoPage(0);
    }
    public void onCustomerServicePressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.CUSTOMER_SERVICE.toString());
        openInfoPage(4);
    }
    /**
     * Casts the host activity, so this screen must run inside SytaFenGoActivity or the tap
     * throws ClassCastException.
     */
    public void onPrivacyPolicyPressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.PRIVACY_POLICY.toString());
        ((SytaFenGoActivity) getActivity()).loadFragment(SettingsPrivacyFragment.newInstance(), SettingsPrivacyFragment.TAG);
    }
    public void onTermsOfUsePressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.TERM_OF_USE.toString());
        openInfoPage(3);
    }
    public void onAboutPressed(){
        mAnalyticsAggregator.pageView(SettingsPageName.ABOUT_THIS_APP.toString());
        openInfoPage(5);
    }

    /**
     * Unlike the download rows, stream quality has no anonymous-user check, so every user can open
     * it.
     */
    public void onSelectDefaultBitrate(){
        final StreamQualityFragment fragment = StreamQualityFragment.newInstance();
        mNavigationFragmentManager.loadFragment(fragment, TAG);
    }

    /**
     * Bound as the loading overlay's click handler, so tapping the overlay hides it.
     */
    public void onProgressCancelled(){
        this.loadingProgress.setVisibility(View.GONE);
    }

    // Large tablets show the page as a dialog, other devices open it as a fragment
    private void openInfoPage(int controllerId){
        // Only ScreenSize.TABLET_XLARGE takes the dialog path; every other size loads
        // SettingsInfoWebFragment with true as its second argument.
        if(ScreenHelper.getScreenSize(getActivity()).equals(ScreenSize.TABLET_XLARGE)) {
            // The tag lookup stops a second dialog from opening while one is already shown, for
            // example after quick taps on two different info rows.
            boolean isDialogShown = (SettingsInfoPageDialog) getFragmentManager().findFragmentByTag("SettingsInfoPageDialog") != null;
            if(!isDialogShown) {
                SettingsInfoPageDialog.newInstance(controllerId).show(getFragmentManager(), "SettingsInfoPageDialog");
            }
        }else{
            mNavigationFragmentManager.loadFragment(SettingsInfoWebFragment.newInstance(controllerId, true), TAG);
        }
    }

    /**
     * Switching off persists the choice; switching on asks for the PIN and leaves the switch off:
     * the dialog stores the choice once it accepts the PIN and posts the result event tagged with
     * this fragment's UUID. The listener is attached only after the initial setChecked, so filling
     * in the stored value neither re-saves it nor asks.
     */
    private CompoundButton.OnCheckedChangeListener mOnAdultModeSwitchListener = (buttonView, isChecked) -> {
        if (isChecked) {
            buttonView.setChecked(false);
            UiHelper.showKidsModeDialog(getFragmentManager(), getUUID(), SettingsFragment.class.getSimpleName());
        } else {
            mApplicationSharedData.setAdultModeEnabled(false);
        }
    };

    /**
     * Unlike the adult-mode switch, this one saves every change at once, with no confirmation
     * step.
     */
    private CompoundButton.OnCheckedChangeListener mOnOnMobileDownloadSwitchListener = (buttonView, isChecked) ->
            mApplicationSharedData.setCanDownloadOnMobileNetwork(isChecked);

    @Override
    public void onStop() {
        // The loading overlay is hidden whenever the screen stops, so it is not still showing when
        // the user comes back.
        this.loadingProgress.setVisibility(View.GONE);
        super.onStop();
    }


    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the download service here pairs with unbindService in onDestroy, just as the
        // receiver registration below pairs with unregisterReceiver there.
        mMediaDownloadServiceController.startDownloadService(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiReceiver, intentFilter);
        // Needed for onPrepareOptionsMenu to be called, which hides the cast icon on this screen.
        setHasOptionsMenu(true);

    }

    @Override
    public void onDestroy() {
        mMediaDownloadServiceController.unbindService(getActivity());
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to come first; every view field used below is null until it runs.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }

        // This must follow binding because it writes to adultModeEnabledSwitch.
        setSwtichText();

        email.setText(getLoginController().getUsername());

        // Only the FeatureDisabled status hides the in-home row; any other status leaves it
        // visible.
        if (getCurrentInHomeStatus().equals(InHomeStatus.FeatureDisabled)) {
            inhomeContainer.setVisibility(View.GONE);
        }

        adultModeEnabledSwitch.setChecked(getApplicationSharedData().isAdultModeEnabled());
        adultModeEnabledSwitch.setOnCheckedChangeListener(mOnAdultModeSwitchListener);

        // Anonymous users see the mobile-download switch disabled, but it still shows the stored
        // value.
        mMobileNetworkSwitch.setEnabled(!mApplicationSharedData.isAnnonymousUser());
        mMobileNetworkSwitch.setChecked(getApplicationSharedData().canDownloadOnMobileNetwork());
        mMobileNetworkSwitch.setOnCheckedChangeListener(mOnOnMobileDownloadSwitchListener);

        if (mApplicationSharedData.isAnnonymousUser()) {
            userOnlyContainer.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }

        // Whether the downloads section shows depends on both the app config and the shared data,
        // as judged by MediaDownloadServiceController.isDownloadEnabled.
        mMyDownloadsContainer.setVisibility(
                MediaDownloadServiceController.isDownloadEnabled(mAppConfigController, mApplicationSharedData) ? View.VISIBLE : View.GONE);
        mMyDeviceName.setText(mCurrentDevice.getName());

        if (mApplicationSharedData.isAnnonymousUser()) {
            // The section is dimmed to 40% opacity for anonymous users, and the row handlers
            // return early for them, so taps there change nothing.
            mMyDownloadsSubContainer.setAlpha(0.4f);
            mMyDownloadsSubContainer.setClickable(true);
        }

        setBitrateName();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        castIcon.setVisible(false);
    }

    @Override
    protected boolean customStateHandle(FragmentState oldState, FragmentState newState) {
        return true;
    }

    @Override
    public String getScreenName() {
        return "Settings Screen";
    }

    /**
     * Sets the translated labels the switch shows in its on and off states.
     */
    public void setSwtichText() {
        adultModeEnabledSwitch.setTextOn(mTranslationController.getStringForKeyId(R.string.KIDS_04));
        adultModeEnabledSwitch.setTextOff(mTranslationController.getStringForKeyId(R.string.KIDS_05));
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    /**
     * Each label shows the translation of the bitrate stored in shared data: one for streaming,
     * one for downloads.
     */
    private void setBitrateName(){
        bitrateName.setText(this.mTranslationController.getTranslationForBitrate(mApplicationSharedData.getStreamQualityBitrate()));
        mDownloadBitrateName.setText(this.mTranslationController.getTranslationForBitrate(mApplicationSharedData.getDownloadQualityBitrate()));
    }

    /**
     * This runs after onCreateView on first display too, so setBitrateName is applied twice then;
     * on later resumes it shows values changed in the quality or location sub-screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        setBitrateName();
        setDownloadLocation();
    }

    private void setDownloadLocation(){
        // StorageUtils turns the stored download location into a display name using the
        // translations, and updateView then redraws the storage usage.
        mDownloadLocationName.setText(StorageUtils.getStorageName(getActivity(),
                mApplicationSharedData.getDownloadLocation(), mTranslationController));
        mDownloadLocationStorage.updateView();
    }
}
