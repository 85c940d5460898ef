/*
 * Attaches a click listener to the given view that opens a popup menu of API endpoints and checks
 * the one currently stored in ApplicationSharedData. On selection it stores the chosen endpoint
 * and relaunches the app through AppStateHelper. Menu ids and ApiEndpoints constants are mapped by
 * hand in two separate switches, so a new endpoint must be added to both. The
 * ProgramsDownloadManager comes from component injection in the constructor and is handed to the
 * relaunch.
 */
package com.sytafen.go.utils;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.rest.ApiEndpoints;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity;

import javax.inject.Inject;

import retrofit.Endpoint;

import timber.log.Timber;

public class EndpointChangeHelper {

    @Inject ProgramsDownloadManager mProgramsDownloadManager;

    View mEnpointChangeView;
    BaseActivity mBaseActivity;

    Endpoint mEndpoint;
    ApplicationSharedData mApplicationSharedData;


    public EndpointChangeHelper(BaseActivity baseActivity, View endpointChangeView, ApplicationSharedData applicationSharedData, LoginController loginController, Endpoint endpoint) {
        mBaseActivity = baseActivity;
        mEnpointChangeView = endpointChangeView;
        mApplicationSharedData = applicationSharedData;
        mEndpoint = endpoint;

        // Injection has to run before any click can reach setEndpointAndRelaunch, which passes
        // mProgramsDownloadManager to the relaunch.
        SytaFenGoApplication.getComponent().inject(this);


        mEnpointChangeView.setOnClickListener((view) -> showEndpointMenu());
    }

    private void showEndpointMenu(){
        PopupMenu popupMenu = new PopupMenu(mBaseActivity, mEnpointChangeView);
        MenuInflater popupinflater = popupMenu.getMenuInflater();
        // Items come from the endpoint menu resource; every id used in the switches must exist
        // there, since findItem returns null for an unknown id.
        popupinflater.inflate(R.menu.endpoint, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new OnEndpointSelectedListener());

        Menu menu = popupMenu.getMenu();

        ApiEndpoints currentEndpoint = mApplicationSharedData.getEndpoint();

        // An endpoint with no matching case leaves every item unchecked.
        switch (currentEndpoint){
            case PROD:
                menu.findItem(R.id.endpoint_prod).setChecked(true);
                break;
            case PRE_PROD:
                menu.findItem(R.id.endpoint_pre_prod).setChecked(true);
                break;
            case STAGING:
                menu.findItem(R.id.endpoint_staging).setChecked(true);
                break;
            case NGP_TESTING:
                menu.findItem(R.id.endpoint_testing).setChecked(true);
                break;
            case NGP:
                menu.findItem(R.id.endpoint_ngp).setChecked(true);
                break;
            case UAT:
                menu.findItem(R.id.endpoint_uat).setChecked(true);
                break;
            case PERFORMANCE:
                menu.findItem(R.id.endpoint_performance).setChecked(true);
                break;
            default: break;
        }

        popupMenu.show();
    }

    private void setEndpointAndRelaunch(ApiEndpoints endpoint){
        Timber.d("Setting network endpoint to %s", endpoint.toString());
        // The choice is persisted before the relaunch call is made.
        mApplicationSharedData.setEndpoint(endpoint);

        AppStateHelper.relaunchApp(mBaseActivity, mProgramsDownloadManager);
    }

    /**
     * Declared as an inner, non-static class so that it can call setEndpointAndRelaunch on the
     * owning helper.
     */
    public class OnEndpointSelectedListener implements PopupMenu.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The item is checked before its id is matched, so even an unrecognised id gets the
            // check mark; returning false for such an id leaves the click unconsumed.
            menuItem.setChecked(true);

            switch (menuItem.getItemId()){
                case R.id.endpoint_uat:
                    setEndpointAndRelaunch(ApiEndpoints.UAT);
                    return true;
                case R.id.endpoint_prod:
                    setEndpointAndRelaunch(ApiEndpoints.PROD);
                    return true;
                case R.id.endpoint_ngp:
                    setEndpointAndRelaunch(ApiEndpoints.NGP);
                    return true;
                case R.id.endpoint_pre_prod:
                    setEndpointAndRelaunch(ApiEndpoints.PRE_PROD);
                    return true;
                case R.id.endpoint_staging:
                    setEndpointAndRelaunch(ApiEndpoints.STAGING);
                    return true;
                case R.id.endpoint_testing:
                    setEndpointAndRelaunch(ApiEndpoints.NGP_TESTING);
                    return  true;
                case R.id.endpoint_performance:
                    setEndpointAndRelaunch(ApiEndpoints.PERFORMANCE);
                    return true;
                default:
                    return false;
            }
        }
    }
}
