/*
 * Shows why a media item is locked and offers a close button. onCreate inflates the layout, binds
 * views and creates a LockedMediaPresenter from the intent. The screen is then filled through the
 * LockedMediaView callbacks. initForStandard shows a given title and HTML description and hides
 * the login button. initForAnonymous shows translated texts and turns that button into a login
 * action. Phones on API 27 and above are held in portrait while resumed.
 */
package com.sytafen.go.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.LoggedOutAnnonymousUser;
import com.sytafen.go.data.custom.MediaLockedType;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.mvp.presenters.LockedMediaPresenter;
import com.sytafen.go.ui.mvp.views.LockedMediaView;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

public class LockedMediaActivity extends BaseActivity implements LockedMediaView {

    public static final String TAG = LockedMediaActivity.class.getSimpleName();

    @BindView(R.id.activity_locked_media__close)
    Button closeButton;
    /**
     * The second button, hidden for standard locks. In the anonymous case it becomes the login
     * action.
     */
    @BindView(R.id.activity_locked_media__login)
    Button loginOrCloseButton;
    @BindView(R.id.locked_media__description)
    TextView descriptionTextView;
    @BindView(R.id.locked_media__title)
    TextView titleTextView;

    private LockedMediaPresenter mPresenter;
    private int mOrientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked_media);
        ButterKnife.bind(this);

        // The presenter receives this view and the intent. The close listener is then set here,
        // and initForStandard sets it again.
        mPresenter = new LockedMediaPresenter(this, getIntent());
        this.closeButton.setOnClickListener((v) -> finish());

        if (getIntent() != null) {
            // If the extra is missing, mOrientation stays 0, and that is the value onPause
            // requests.
            if (getIntent().hasExtra("screen_orientation")) {
                mOrientation = getIntent().getIntExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    @Override
    public void onKillApplicationEvent(KillApplicationEvent killApplicationEvent) {
        finish();
    }

    @Override
    public void initForStandard(String title, String description) {
        this.loginOrCloseButton.setVisibility(View.GONE);
        titleTextView.setText(title);
        // The description is parsed as HTML, so its markup is rendered as styling.
        descriptionTextView.setText(HtmlComplat.fromHtml(description));

        this.closeButton.setOnClickListener((v) -> finish());
    }

    @Override
    public void initForAnonymous() {

        this.closeButton.setVisibility(View.VISIBLE);

        // Title and button label are upper-cased after translation, using the device's default
        // locale.
        titleTextView.setText(mTranslationController.getStringForKeyId(MediaLockedType.ANONYMOUS.getTitle()).toUpperCase());
        descriptionTextView.setText(HtmlComplat.fromHtml(mTranslationController.getStringForKeyId(MediaLockedType.ANONYMOUS.getDescription())));

        this.loginOrCloseButton.setText(mTranslationController.getStringForKeyId(R.string.LOG_TXT01).toUpperCase());
        this.loginOrCloseButton.setOnClickListener((v) -> {
            // Posts LoggedOutAnnonymousUser carrying this activity's intent and then closes the
            // screen.
            dataBus.post(new LoggedOutAnnonymousUser(getIntent()));
            finish();
        });
    }

    @Override
    public void onPause() {
        // Hands the caller's orientation back on pause; onResume locks phones to portrait again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Utils.getScreen(this).equals(ScreenSize.SMARTPHONE)) {
                this.setRequestedOrientation(mOrientation);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Utils.getScreen(this).equals(ScreenSize.SMARTPHONE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
    }
}
