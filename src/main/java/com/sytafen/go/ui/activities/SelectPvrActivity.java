/*
 * Lets the user pick a PVR from the list passed in the pvr_list extra, shown through
 * PvrDialogListAdapter with taps forwarded to the adapter. Both buttons simply close the screen.
 * When pvr_cancellable is false, the negative button is hidden and back is ignored. An empty list
 * shows the no-decoder message.
 */
package com.sytafen.go.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.adapters.PvrDialogListAdapter;

public class SelectPvrActivity extends BaseActivity {

  public static final String TAG = "SelectPvrActivity";

  @BindView(R.id.activity_pvr_select__positive)
  Button mPositiveButton;

  @BindView(R.id.activity_pvr_select__negative)
  Button mNegativeButton;

  @BindView(R.id.activity_pvr_select__listView)
  ListView mListView;

  @BindView(R.id.activity_pvr_select__no_decoder)
  TextView mNoDecoderTextView;

  private PvrDialogListAdapter mListAdapter;
  private PvrList mPvrList;
  private boolean mCancellable;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pvr_select);
    ButterKnife.bind(this);

    mPvrList = (PvrList) getIntent().getSerializableExtra("pvr_list");
    // The extra is cast to Boolean and unboxed, so it must be present. A missing extra yields
    // null, and the unboxing then throws a NullPointerException.
    mCancellable = (Boolean) getIntent().getSerializableExtra("pvr_cancellable");

    mNegativeButton.setOnClickListener(view -> finish());

    mPositiveButton.setOnClickListener(view -> finish());

    mListAdapter = new PvrDialogListAdapter(mPvrList, "Unnamed");
    mListView.setAdapter(mListAdapter);
    // Only the row position is passed on; what a click changes is left to the adapter.
    mListView.setOnItemClickListener((adapterView, view, i, l) -> {
          mListAdapter.itemClicked(i);
        }
    );

    if (!mCancellable) {
      mNegativeButton.setVisibility(View.GONE);
    }

    // Checked after the adapter is built, so the count reflects the list taken from the extra.
    if (mListAdapter.getCount() == 0) {
      mNoDecoderTextView.setVisibility(View.VISIBLE);

      // Keep the minimum line count at the current line count whenever the layout changes.
      mNoDecoderTextView.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> mNoDecoderTextView.setMinLines(mNoDecoderTextView.getLineCount()));
    }
  }

  /**
   * Back is only allowed when the selection is cancellable.
   */
  @Override
  public void onBackPressed() {
    if (mCancellable) {
      super.onBackPressed();
    }
  }

  /**
   * Closes this screen when the app-wide kill event arrives, whether or not the selection is
   * cancellable.
   */
  @Override
  public void onKillApplicationEvent(final KillApplicationEvent event) {
    finish();
  }

}
