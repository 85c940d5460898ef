/*
 * Shows a PrivacyCheckFragment built from the gateway_user and token intent extras. When the
 * finish_on_exit extra is true, leaving by back or by any options item first posts a
 * KillApplicationEvent on the data bus and then runs the normal handling. This activity finishes
 * itself when that event arrives.
 */
package com.sytafen.go.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.fragments.PrivacyCheckFragment;

/**
 * Hosts the privacy check for a gateway user.
 */
public class PrivacyCheckActivity extends BaseActivity {

  private boolean mFinishOnExit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Defaults to false when the extra is missing, in which case leaving the screen posts nothing.
    mFinishOnExit = getIntent().getBooleanExtra("finish_on_exit", false);

    setContentView(R.layout.activity_privacy_check);

    // Uses replace rather than add, so on recreation any fragment already in the container is
    // swapped for a fresh one built from the same extras.
    getSupportFragmentManager().beginTransaction().replace(
        R.id.fragment_container, PrivacyCheckFragment.newInstance(
            (GatewayUser) getIntent().getSerializableExtra("gateway_user"),
            getIntent().getStringExtra("token")
        )
    ).commit();
  }

  @Override
  public void onBackPressed() {
    if (mFinishOnExit) {
      dataBus.post(new KillApplicationEvent());
    }

    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Fires for every menu item, not only the up button.
    if (mFinishOnExit) {
      dataBus.post(new KillApplicationEvent());
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onKillApplicationEvent(KillApplicationEvent event) {
    finish();
  }
}
