/*
 * Binds DataCollectorActivity's views. The constructor looks up each view by id under a root view,
 * stores it in the activity's fields and wires three click handlers to activity methods, while
 * unbind reverses this. The clickable views are also kept in this object so unbind can detach
 * their listeners after the activity's fields are cleared. A second unbind throws.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class DataCollectorActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private DataCollectorActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still remove the click listeners after
     * those fields are nulled.
     */
    private View mButtonView;
    private View mLoginFormInnerView;
    private View mLoginBackView;

    /**
     * Uses the window's decor view as the search root, so every bound id must exist somewhere in
     * the activity's inflated window.
     */
    public DataCollectorActivity_ViewBinding(DataCollectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataCollectorActivity_ViewBinding(final DataCollectorActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.act_dat_collector__email, "field 'mEmailView'", EditText.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.act_dat_collector__name, "field 'mNameView'", EditText.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.act_dat_collector__phone, "field 'mPhoneView'", EditText.class);
        target.loginErrorView = Utils.findRequiredViewAsType(source, R.id.act_data_collector__error, "field 'loginErrorView'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.act_data_collector__checkbox, "field 'mCheckBox'", CheckBox.class);
        target.agreeInfoView = Utils.findRequiredViewAsType(source, R.id.act_data_collector__agree_info, "field 'agreeInfoView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.act_data_collector__button, "field 'mButton' and method 'onButtonClicked'");
        target.mButton = Utils.castView(view, R.id.act_data_collector__button, "field 'mButton'", Button.class);
        mButtonView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap does not run onButtonClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked();
            }
        });

        // Only the click is bound here; no activity field receives this view.
        view = Utils.findRequiredView(source,
                R.id.login_form_inner, "method 'hideKeyboard'");
        mLoginFormInnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideKeyboard();
            }
        });

        view = Utils.findRequiredView(source,
                R.id.login_back, "method 'onBackClick'");
        mLoginBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        DataCollectorActivity target = this.target;
        // Guards against a second unbind, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEmailView = null;
        target.mNameView = null;
        target.mPhoneView = null;
        target.loginErrorView = null;
        target.mCheckBox = null;
        target.agreeInfoView = null;
        target.mButton = null;

        mButtonView.setOnClickListener(null);
        mButtonView = null;
        mLoginFormInnerView.setOnClickListener(null);
        mLoginFormInnerView = null;
        mLoginBackView.setOnClickListener(null);
        mLoginBackView = null;
    }
}
