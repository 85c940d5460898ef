/*
 * Shows a two-wheel picker for jumping to a day and hour within one week either side of today,
 * starting from the date passed to newInstance. onCreateView binds the views and calls
 * fillPickerData, which maps the passed date onto a day index from 0 to 14, where 7 is today, and
 * onto an hour from 0 to 23. The OK, Now and Cancel handlers are wired by the generated binding.
 * OK and Now post a DateJumpSelectedEvent on dataBus before dismissing.
 */
package com.sytafen.go.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.DateJumpSelectedEvent;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.LanguageHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JumpToDateDialog extends BaseDialogFragment {

    public static final String TAG = "JumpToDateDialog";
    /**
     * One day in milliseconds, which is 86,400,000. It is used to turn a millisecond difference
     * between two midnights into a day count.
     */
    public static final long DAY_MS = 24 * 60 * 60 * 1000;

    NumberPicker datePicker;

    public static final String PASSED_DATE_KEY = "PASSED_DATE_KEY";
    private static boolean shown = false;

    NumberPicker hourPicker;

    private View view;

    public void onCancel() {
        dismiss();
    }

    /**
     * Posts the current instant unchanged, with no rounding to the hour.
     */
    public void onNow() {
        final Calendar calendar = Calendar.getInstance();
        dataBus.post(new DateJumpSelectedEvent(calendar.getTime()));
        dismiss();
    }

    /**
     * Index 0 of the date wheel is seven days before today's midnight. For example, a value of 9
     * gives today minus 7 plus 9, which is the day after tomorrow. The hour is then set from the
     * hour wheel, and minutes and seconds stay at zero from the midnight reset.
     */
    public void onDismiss() {
        Calendar selectedDate = Calendar.getInstance();
        resetCalendarToMidnight(selectedDate);
        selectedDate.add(Calendar.DAY_OF_YEAR, -7);
        selectedDate.add(Calendar.DAY_OF_YEAR, datePicker.getValue());
        selectedDate.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        dataBus.post(new DateJumpSelectedEvent(selectedDate.getTime()));
        dismiss();
    }

    /**
     * The date travels as a serializable argument, so fillPickerData can read it back after the
     * fragment is recreated.
     */
    public static JumpToDateDialog newInstance(final Date selectedDate) {
        final JumpToDateDialog dialog = new JumpToDateDialog();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(PASSED_DATE_KEY, selectedDate);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_date_jump, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        fillPickerData();
        return view;
    }

    /**
     * The range is fixed at 15 days and 24 hours. The wheels are then positioned from the date
     * argument, which must be present, because setTime is given whatever was stored.
     */
    private void fillPickerData() {
        String[] hoursDisplay = new String[24];
        for (int hour = 0; hour < 24; hour++) {
            hoursDisplay[hour] = hour + ":00";
        }

        // Set hour picker from the passed date
        final Date selectedDate = (Date) getArguments().getSerializable(PASSED_DATE_KEY);

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);

        // Displayed values are cleared before the range changes, so an earlier label array cannot
        // clash with the new min/max, and they are applied only after the value is set.
        hourPicker.setDisplayedValues(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        hourPicker.setDisplayedValues(hoursDisplay);

        // calculate difference in days between the selected date and today
        Calendar todayMidnight = Calendar.getInstance();
        resetCalendarToMidnight(todayMidnight);
        resetCalendarToMidnight(selectedCalendar);
        // Both calendars sit at midnight before subtracting. For example, two days ahead gives
        // 172,800,000 / DAY_MS = 2. Across a DST change a 23-hour day gives about 0.96, which
        // rounds to 1 rather than truncating to 0.
        long daysDiff = Math.round((double) (selectedCalendar.getTime().getTime() - todayMidnight.getTime().getTime()) / DAY_MS);//rounded so DST shifts don't drop a day

        // From 7 days back
        todayMidnight.add(Calendar.DAY_OF_YEAR, -7);
        Locale currentLocale = LanguageHelper.selectLanguage();

        Log.d("","current locale: " + currentLocale.getLanguage());

        // Set 15 values dates 7 days back and 7days forward
        String[] daysDisplay = new String[15];
        // Indices 6, 7 and 8 line up with yesterday, today and tomorrow because index 7 is the
        // offset used for today. Every other index gets a weekday name.
        for (int day = 0; day < 15; day++) {
            // Display date in text
            switch (day) {
                case 6:
                    daysDisplay[day] = mTranslationController.getStringForKeyId(R.string.GEN_YESTERDAY);
                    break;
                case 7:
                    daysDisplay[day] = mTranslationController.getStringForKeyId(R.string.GEN_TODAY);
                    break;
                case 8:
                    daysDisplay[day] = mTranslationController.getStringForKeyId(R.string.GEN_TOMORROW);
                    break;
                default:
                    daysDisplay[day] = DateTimeHelper.getDayOfWeek(todayMidnight.get(Calendar.DAY_OF_WEEK), mTranslationController);
                    break;

            }

            // Append day of month and short month name
            daysDisplay[day] += " " + todayMidnight.get(Calendar.DAY_OF_MONTH)
                    + " " + todayMidnight.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    currentLocale);
            todayMidnight.add(Calendar.DAY_OF_YEAR, 1);
        }

        datePicker.setDisplayedValues(null);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(14);
        // Adding 7 converts the signed day difference into a wheel index. For example, yesterday
        // gives -1 + 7 = 6.
        datePicker.setValue((int) (daysDiff + 7));//Offset 7 days
        datePicker.setDisplayedValues(daysDisplay);
    }

    /**
     * Only the time fields are zeroed, so the date and time zone of the given calendar are kept.
     */
    private void resetCalendarToMidnight(final Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
