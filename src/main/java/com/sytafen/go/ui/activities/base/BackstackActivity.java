/*
 * Base for activities whose fragments live in one container, run by a RedevBackStackManager that
 * the subclass supplies. The manager is activated after super.onCreate and deactivated before
 * super.onDestroy. Back presses and the toolbar home item both go through handleStackBack, which
 * either ends the activity or lets the manager pop a fragment.
 */
package com.sytafen.go.ui.activities.base;

import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.RedevBackStackManager;

import com.sytafen.go.ui.fragments.base.CommonFragment;

public abstract class BackstackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null manager skips both activation and deactivation.
        if (getBackStackManager() != null) {
            getBackStackManager().activate();
        }
    }

    @Override
    protected void onDestroy() {
        if (getBackStackManager() != null) {
            getBackStackManager().deactivate();
        }
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        handleStackBack();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns false for every item, home included.
        return false;
    }

    public abstract int getContainerId();

    public void loadFragment(Pair<CommonFragment, String> fragmentTagPair) {
        if (fragmentTagPair != null) {
            loadFragment(fragmentTagPair.first, fragmentTagPair.second);
        }
    }

    public void initFragment(Pair<CommonFragment, String> fragmentTagPair) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays fixed during the loop: with three
        // entries, three pops are queued.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
        if (fragmentTagPair != null) {
            loadFragment(fragmentTagPair.first, fragmentTagPair.second);
        }
    }

    public void loadFragment(CommonFragment fragment, String tag) {
        getBackStackManager().loadFragment(fragment, tag);
    }

    public void loadFragment(FragmentTransaction ft, int containerViewId, CommonFragment fragment, String tag) {
        getBackStackManager().loadFragment(ft, containerViewId, true, fragment, tag);
    }

    private void handleStackBack() {
        // At the start fragment there is nothing left to pop, so the activity ends through
        // endActivity, which subclasses may override.
        if (getBackStackManager().isStartFragment()) {
            endActivity();
        } else {
            try {
                // The platform back behavior is passed in as a callback. An index error from the
                // manager is printed and that press is dropped.
                getBackStackManager().onBackPressed(super::onBackPressed);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    protected void endActivity() {
        finish();
    }

    public abstract RedevBackStackManager getBackStackManager();
}
