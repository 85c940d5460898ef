/*
 * Builds a vertical list of check boxes inside a scroll view, one per name from getSwitches(),
 * each starting at the value getSwitchValue() returns. A toggle writes the new value into the
 * controller, saves the controller's features through the injected shared data, and raises
 * mChanged. The dismiss listener reads that flag to decide whether to call relaunchApp.
 */
package com.sytafen.go.ui.popups;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.AppStateHelper;

import javax.inject.Inject;

/**
 * Debug popup with one check box per feature switch. A changed switch is stored, and closing the
 * popup then relaunches the app so every screen reads the new value.
 */
public class FeaturesPopupWindow extends PopupWindow {

    @Inject
    ApplicationSharedData mApplicationSharedData;

    /**
     * Set by any toggle and never cleared, so turning a box on and back off still counts as a
     * change and relaunches on dismiss.
     */
    private boolean mChanged = false;

    public static FeaturesPopupWindow newInstance(Activity activity, AppConfigController appConfigController,
                                                  ProgramsDownloadManager programsDownloadManager) {
        return new FeaturesPopupWindow(activity, appConfigController, programsDownloadManager);
    }

    private FeaturesPopupWindow(Activity activity, AppConfigController appConfigController,
                                ProgramsDownloadManager programsDownloadManager) {
        super(activity);
        // Fills mApplicationSharedData, which every check-box listener passes to saveFeatures.
        SytaFenGoApplication.getComponent().inject(this);

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String switchName : appConfigController.getSwitches()) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(switchName);
            checkBox.setChecked(appConfigController.getSwitchValue(switchName));
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                appConfigController.setSwitchValue(switchName, checked);
                // Saves on each toggle rather than at dismissal, so the store already holds the
                // latest values when the relaunch runs.
                appConfigController.saveFeatures(mApplicationSharedData);
                mChanged = true;
            });
            list.addView(checkBox);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);

        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it,
        // which runs the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(() -> {
            if (mChanged) {
                AppStateHelper.relaunchApp(activity, programsDownloadManager);
            }
        });
    }
}
