/*
 * Keeps the activity's toolbar and Up button in step with the current fragment when the back stack
 * changes. If getCurrentFragment returns a CollapsingMVPFragment, its toolbar is passed to
 * setToolbar, and other fragments leave the toolbar as it was. The Up button is then enabled, with
 * a close icon when isStartFragment is true and a back icon otherwise.
 */
package com.sytafen.go.ui.custom;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.RedevBackStackManager;

import com.sytafen.go.R;
import com.sytafen.go.ui.activities.WindowActivity;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;

public class WindowBackStackManager extends RedevBackStackManager<WindowActivity> {

    public WindowBackStackManager(WindowActivity baseActivity, int layoutResId) {
        super(baseActivity, layoutResId);
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = this.getCurrentFragment();
        if (fragment instanceof CollapsingMVPFragment) {
            this.setToolbar(((CollapsingMVPFragment) fragment).getToolbar());
        }

        // getSupportActionBar can return null, for instance when no action bar is set. In that
        // case the Up button and its icon are left unchanged.
        if (mBaseActivity.getSupportActionBar() != null) {
            mBaseActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mBaseActivity.getSupportActionBar().setHomeAsUpIndicator(isStartFragment() ? R.drawable.ic_close :
               R.drawable.ic_back);
        }
    }
}
