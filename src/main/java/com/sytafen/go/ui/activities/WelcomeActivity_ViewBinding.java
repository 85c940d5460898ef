/*
 * Connects WelcomeActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up four views by id, assigns them to the activity, and wires two buttons to
 * LoginClick and AnonymousLoginClick. unbind reverses all of this exactly once.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View view2131230942;
    private View view2131230903;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.countrySpinner, "field 'countrySpinner'", Spinner.class);
        target.countrySpinnerLayout = Utils.findRequiredViewAsType(source, R.id.countrySpinnerLayout, "field 'countrySpinnerLayout'", LinearLayout.class);
        target.mEndpointChangeView = Utils.findRequiredView(source, R.id.endpointChangeView, "field 'mEndpointChangeView'");
        target.mFeatureChangeView = Utils.findRequiredView(source, R.id.featureChangeView, "field 'mFeatureChangeView'");
        view = Utils.findRequiredView(source, R.id.activity_pre_login__login, "method 'LoginClick'");
        view2131230942 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_pre_login__anonymous_login, "method 'AnonymousLoginClick'");
        view2131230903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AnonymousLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second call throws, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countrySpinner = null;
        target.countrySpinnerLayout = null;
        target.mEndpointChangeView = null;
        target.mFeatureChangeView = null;

        // Listeners are removed and the views released so they no longer keep the activity
        // reachable.
        view2131230942.setOnClickListener(null);
        view2131230942 = null;
        view2131230903.setOnClickListener(null);
        view2131230903 = null;
    }
}
