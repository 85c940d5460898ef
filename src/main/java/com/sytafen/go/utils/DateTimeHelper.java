/*
 * Static helpers that turn epoch times into display text for media, EPG, sports, rentals and
 * downloads, and that compare times by calendar day. Some methods take seconds and multiply by
 * 1000. Others pass their argument straight to Date or DateTime, which reads it as milliseconds,
 * whatever the parameter is called. Day comparisons use a fixed zone built from the default zone's
 * raw offset in whole hours, while the printing uses the full default zone. Localized words come
 * from TranslationController by resource key, and the only stored state is two immutable
 * formatters.
 */
package com.sytafen.go.utils;

import android.content.Context;

import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.DomainDictionary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeHelper {

    /**
     * Joda formatters are immutable, so these can be shared across threads; each withZone call
     * below returns a zoned copy and leaves the shared formatter unchanged.
     */
    private static final DateTimeFormatter sSportsPattern = DateTimeFormat.forPattern("dd MMM HH:mm");
    private static final DateTimeFormatter sHourMinuteFormatter = DateTimeFormat.forPattern("HH:mm");

    private DateTimeHelper() {
    }

    public static String getMediaTimeFormattedForLive(long timeStart) {
        // The argument is epoch milliseconds, printed by a new SimpleDateFormat on each call in
        // the default zone, so 14 hours 5 minutes 9 seconds past local midnight prints 14:05:09.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(timeStart));
    }

    public static String getMediaTimeFormatted(long timeStart) {
        return new SimpleDateFormat("HH:mm").format(new Date(timeStart));
    }

    public static String getDayOfWeek(long timeStart, Context context, TranslationController translationController) {

        DateTimeZone dtZone = DateTimeZone.getDefault();

        // timeStart is in seconds, so it is scaled to milliseconds and viewed in the default zone;
        // Joda numbers Monday as 1 through Sunday as 7, and the empty string after the switch is
        // reached only outside that range.
        DateTime currentTime = new DateTime(timeStart * 1000L).withZone(dtZone);
        switch (currentTime.getDayOfWeek()) {
            case DateTimeConstants.MONDAY:
                return translationController.getStringForKeyId(R.string.GEN_MONDAY);
            case DateTimeConstants.TUESDAY:
                return translationController.getStringForKeyId(R.string.GEN_TUESDAY);

            case DateTimeConstants.WEDNESDAY:
                return translationController.getStringForKeyId(R.string.GEN_WEDNESDAY);

            case DateTimeConstants.THURSDAY:
                return translationController.getStringForKeyId(R.string.GEN_THURSDAY);
            case DateTimeConstants.FRIDAY:
                return translationController.getStringForKeyId(R.string.GEN_FRIDAY);
            case DateTimeConstants.SATURDAY:
                return translationController.getStringForKeyId(R.string.GEN_SATURDAY);
            case DateTimeConstants.SUNDAY:
                return translationController.getStringForKeyId(R.string.GEN_SUNDAY);
        }
        return "";
    }

    /**
     * Here 1 to 7 start on Sunday, the order of java.util.Calendar.DAY_OF_WEEK, not the Joda order
     * used by the overload above; any other value yields an empty string.
     */
    public static String getDayOfWeek(int dayOfWeek, TranslationController translationController) {


        switch (dayOfWeek) {
            case 1:
                return translationController.getStringForKeyId(R.string.GEN_SUNDAY);
            case 2:
                return translationController.getStringForKeyId(R.string.GEN_MONDAY);

            case 3:
                return translationController.getStringForKeyId(R.string.GEN_TUESDAY);

            case 4:
                return translationController.getStringForKeyId(R.string.GEN_WEDNESDAY);
            case 5:
                return translationController.getStringForKeyId(R.string.GEN_THURSDAY);
            case 6:
                return translationController.getStringForKeyId(R.string.GEN_FRIDAY);
            case 7:
                return translationController.getStringForKeyId(R.string.GEN_SATURDAY);
        }
        return "";
    }

    public static boolean isDST(DateTime currentTime) {
        DateTimeZone dtZone = DateTimeZone.getDefault();
        // True when the default zone's offset at that instant differs from its standard offset,
        // that is, while daylight saving is in force there.
        return !dtZone.isStandardOffset(currentTime.getMillis());
    }

    public static String getMediaDateFormatted(long timeStart) {
        TimeZone timezone = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, and the conversion to hours truncates: a raw
        // offset of 19 800 000 ms (+05:30) becomes 5, so the zone used below is a fixed whole-hour
        // offset.
        int offset = (int) TimeUnit.HOURS.convert(timezone.getRawOffset(), TimeUnit.MILLISECONDS);
        timeStart = timeStart * 1000L;
        DateTime mediaDate = new DateTime(timeStart);
        DateTime now = new DateTime();
        SimpleDateFormat mediaDateFormat;
        // Only the year is compared in that fixed zone; if it matches the current year the year is
        // left out, and the text itself is printed by SimpleDateFormat in the default zone.
        if (mediaDate.withZone(DateTimeZone.forOffsetHours(offset)).getYear() == now.withZone(DateTimeZone.forOffsetHours(offset)).getYear()) {
            mediaDateFormat = new SimpleDateFormat("dd MMM HH:mm");
        } else {
            mediaDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        }
        return mediaDateFormat.format(new Date(timeStart));
    }

    public static String getMediaDataFormatDetailsScreen(long timeStart, TranslationController translationController) {
        TimeZone timeZone = TimeZone.getDefault();
        int offset = (int) TimeUnit.HOURS.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS);
        timeStart = timeStart * 1000L;
        DateTime mediaDate = new DateTime(timeStart);
        DateTime now = new DateTime();
        SimpleDateFormat mediaDateFormat;
        if (mediaDate.withZone(DateTimeZone.forOffsetHours(offset)).getYear() == now.withZone(DateTimeZone.forOffsetHours(offset)).getYear()) {
            // For the FI domain the month is numeric after a dot, giving the pattern dd.MM HH:mm;
            // every other domain gets a space and the short month name in the default locale.
            mediaDateFormat = new SimpleDateFormat("dd" + getMothFormatForLanguage(translationController.getDomain()) + " HH:mm");
        } else {
            mediaDateFormat = new SimpleDateFormat("dd" + getMothFormatForLanguage(translationController.getDomain()) + " yyyy HH:mm");
        }
        return mediaDateFormat.format(new Date(timeStart));
    }

    private static String getMothFormatForLanguage(DomainDictionary domainDictionary){
      return  domainDictionary == DomainDictionary.FI ? ".MM" : " MMM";
    }

    public static String getExpandedDateFormat(long timeStart) {
        SimpleDateFormat mediaDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        return mediaDateFormat.format(new Date(timeStart));
    }

    public static String getSimpleDateFormatted(long timeStart) {
        return new SimpleDateFormat("dd.MM").format(new Date(timeStart));
    }

    public static String getEPGDateFormatted(long timeStart) {
        return new SimpleDateFormat("dd MMM").format(new Date(timeStart));
    }

    public static String getEPGDateFormatted(long timeStart, long timeEnd) {
        String dateEPG = getEPGDateFormatted(timeStart);
        String durationEPG = getEditorialDurationInterval(timeStart, timeEnd);

        // The result is the short date, a space and the start-end clock range; if the date text is
        // empty, only the range is returned.
        if(dateEPG != null && !dateEPG.equals("")){
            return dateEPG + " " + durationEPG;
        }else{
            return durationEPG;
        }
    }

    public static String getEPGStartDateTimeFormatted(long timeStart) {
        return new SimpleDateFormat("dd MMM HH:mm").format(new Date(timeStart));
    }

    public static boolean isSameDay(long startTime, long endTime) {
        DateTime dateTimeStart = new DateTime(startTime * 1000L);
        DateTime dateTimeEnd = new DateTime(endTime * 1000L);
        TimeZone timezone = TimeZone.getDefault();
        int offset = (int) TimeUnit.HOURS.convert(timezone.getRawOffset(), TimeUnit.MILLISECONDS);
        dateTimeStart = dateTimeStart.withZone(DateTimeZone.forOffsetHours(offset));
        dateTimeEnd = dateTimeEnd.withZone(DateTimeZone.forOffsetHours(offset));
        // Both values, given in seconds, are moved into the fixed whole-hour zone and truncated to
        // midnight, so two instants on the same day there compare equal even when they are hours
        // apart.
        return dateTimeStart.withTimeAtStartOfDay().isEqual(dateTimeEnd.withTimeAtStartOfDay());
    }

    public static boolean isSameDayInMS(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return isSameDay(c1, c2);
    }

    private static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if ((cal1 == null) || (cal2 == null)) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Calendars match when era, year and day-of-year all agree; isSameDayInMS fills both from
        // Calendar.getInstance, so they share the default zone.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isActualTimeRange(long startTime, long endTime) {
        startTime = startTime * 1000;
        endTime = endTime * 1000;
        Date sDate = new Date(startTime);
        Date eDate = new Date(endTime);
        Date now = new Date();
        // Both bounds are exclusive: true only while the start, in seconds, is strictly before now
        // and the end is strictly after it.
        return (eDate.after(now) && sDate.before(now));
    }

    public static String getMediaStartFormated(long timeStart, Context context, TranslationController translationController) {
        TimeZone timezone = TimeZone.getDefault();
        int offset = (int) TimeUnit.HOURS.convert(timezone.getRawOffset(), TimeUnit.MILLISECONDS);
        timeStart = timeStart * 1000L;
        DateTime currentTime = new DateTime(timeStart).withZone(DateTimeZone.forOffsetHours(offset));
        DateTime nowTime = DateTime.now(DateTimeZone.forOffsetHours(offset));
        // Labels compare calendar dates in the fixed-offset zone: if the item's date plus one day
        // is today it was yesterday, if minus one day is today it is tomorrow, and anything
        // further away falls back to the weekday name.
        if (nowTime.toLocalDate().equals(currentTime.toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_TODAY);
        } else if (nowTime.toLocalDate().equals(currentTime.plusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_YESTERDAY);
        } else if (nowTime.toLocalDate().equals(currentTime.minusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_TOMORROW);
        } else {
            switch (currentTime.getDayOfWeek()) {
                case DateTimeConstants.MONDAY:
                    return translationController.getStringForKeyId(R.string.GEN_MONDAY);
                case DateTimeConstants.TUESDAY:
                    return translationController.getStringForKeyId(R.string.GEN_TUESDAY);
                case DateTimeConstants.WEDNESDAY:
                    return translationController.getStringForKeyId(R.string.GEN_WEDNESDAY);
                case DateTimeConstants.THURSDAY:
                    return translationController.getStringForKeyId(R.string.GEN_THURSDAY);
                case DateTimeConstants.FRIDAY:
                    return translationController.getStringForKeyId(R.string.GEN_FRIDAY);
                case DateTimeConstants.SATURDAY:
                    return translationController.getStringForKeyId(R.string.GEN_SATURDAY);
                case DateTimeConstants.SUNDAY:
                    return translationController.getStringForKeyId(R.string.GEN_SUNDAY);
            }
        }
        return "";
    }

    public static int getDurationInMinutes(long startTimeInSec, long endTimeInSec) {
        // The arguments go unscaled into DateTime and are read as milliseconds; Joda counts whole
        // minutes and truncates, so 0 and 150 000 give 2.
        return Minutes.minutesBetween(new DateTime(startTimeInSec), new DateTime(endTimeInSec)).getMinutes();
    }

    public static String getDurationInterval(long startTimeInSec, long endTimeInSec) {
        // Both ends print as HH:mm of millisecond values and are joined by a spaced dash; the
        // editorial variant below joins them with no spaces.
        return String.format("%s - %s", getMediaTimeFormatted(startTimeInSec), getMediaTimeFormatted(endTimeInSec));
    }

    public static String getEditorialDurationInterval(long startTimeInSec, long endTimeInSec) {
        return String.format("%s-%s", getMediaTimeFormatted(startTimeInSec), getMediaTimeFormatted(endTimeInSec));
    }

    public static String getEpgDetailsDialogDateFormat(long startTimeInSec, TranslationController translationController) {
        // The short date and the clock time of the same millisecond start, joined by the
        // translated bullet separator.
        return getEPGDateFormatted(startTimeInSec) + translationController.getStringForKeyId(R.string.BULLET_DOT) + getMediaTimeFormatted(startTimeInSec);
    }

    public static String getSimpleSearchEpgDateFormat(long startTimeInSec, int durationOfProgram, Context context, TranslationController translationController) {
        return getMediaTimeFormatted(startTimeInSec) + translationController.getStringForKeyId(R.string.BULLET_DOT) + getEpgDurationFormat(durationOfProgram, translationController);
    }

    public static String getFullSearchEpgDateFormat(long startTimeInSec, int durationOfProgram, Context context, TranslationController translationController) {
        // Chains numeric day.month, clock time and the worded duration, with a bullet between
        // each; durationOfProgram is split as seconds by getEpgDurationFormat.
        return getSimpleDateFormatted(startTimeInSec) + translationController.getStringForKeyId(R.string.BULLET_DOT) + getMediaTimeFormatted(startTimeInSec) + translationController.getStringForKeyId(R.string.BULLET_DOT) + getEpgDurationFormat(durationOfProgram, translationController);
    }

    public static int secondsToMinutes(int duration){
        // Integer division truncates toward zero, so 119 gives 1.
        return  (duration /60);
    }

    public static int minutesToSeconds(int duration){
        // The int product overflows for any input above 35 791 394 minutes.
        return  (duration * 60);
    }

    public static long getDayDifferenceToDate(Date thatDay) {
        Calendar sCal = Calendar.getInstance();
        long diff = thatDay.getTime() - sCal.getTimeInMillis();
        // The millisecond difference to now is divided by a day's 86 400 000 ms and truncated
        // toward zero: 36 hours ahead gives 1, 36 hours ago gives -1, and anything within 24 hours
        // either way gives 0.
        return diff / (24 * 60 * 60 * 1000);
    }

    public static long getTimeIntervalToDate(Date thatDay) {
        Calendar sCal = Calendar.getInstance();
        // Positive when thatDay lies ahead of the current clock, negative when it has passed, in
        // milliseconds.
        long diff = thatDay.getTime() - sCal.getTimeInMillis();
        return diff;
    }

    public static String getEpgDurationFormat(int durationOfProgram, TranslationController translationController) {
        // The duration is split into whole minutes and leftover seconds: 125 picks the
        // minutes-and-seconds key with 2 and 5, 120 the minutes-only key with 2, 45 the
        // seconds-only key with 45, and 0 leaves the empty string.
        int minutes = durationOfProgram / 60;
        int seconds = durationOfProgram - minutes * 60;
        String time = "";
        if (minutes != 0) {
            if (seconds != 0) {
                time = translationController.getStringForKeyIdWithParams(R.string.GEN_TXT03B, minutes, seconds);
            } else {
                time = translationController.getStringForKeyIdWithParams(R.string.GEN_TXT03C, minutes);
            }
        } else if (seconds != 0) {
            time = translationController.getStringForKeyIdWithParams(R.string.GEN_TXT03, seconds);
        }
        return time;
    }

    public static String getExpirationTimeLeft(int secondsLeft, TranslationController translationController) {
        int hoursLeft = (int) (((secondsLeft / 60) / 60));
        int daysLeft = hoursLeft / 24;
        // Over 48 whole hours, the truncated day count plus one is shown, so 50 hours gives 2 days
        // and displays 3. Up to 48 hours, hours are shown, with 0 raised to 1 so the label never
        // reads zero.
        if (hoursLeft > 48) {
            return translationController.getStringForKeyIdWithParams(R.string.DOWNLOAD_ASSET_EXPIRING_DAYS, daysLeft + 1);
         } else {
            return translationController.getStringForKeyIdWithParams(R.string.DOWNLOAD_ASSET_EXPIRING_HOURS, hoursLeft != 0 ? hoursLeft : 1);
        }
    }

    public static String getExpirationTimeLeftForTooltip(int secondsLeft, TranslationController translationController) {
        int hoursLeft = (int) (((secondsLeft / 60) / 60));
        int daysLeft = hoursLeft / 24;
        // Same thresholds and arithmetic as getExpirationTimeLeft, with only the translation keys
        // changed.
        if (hoursLeft > 48) {
            return translationController.getStringForKeyIdWithParams(R.string.DOWNLOAD_DAYS_UNTIL_EXPIRED, daysLeft + 1);
        } else {
            return translationController.getStringForKeyIdWithParams(R.string.DOWNLOAD_HOURS_UNTIL_EXPIRED, hoursLeft != 0 ? hoursLeft : 1);
        }
    }

    // Rounds the minute field to the nearest multiple of resolutionToCluster
    public static Date clusterDate(Date dateToCluster, int resolutionToCluster){
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToCluster);
        int minutes = cal.get(Calendar.MINUTE);
        // resolutionToCluster must not be zero, or this int division throws ArithmeticException.
        int tMin = (int)(minutes / resolutionToCluster);
        // add is 1 when the fractional part of minutes/resolution is at least one half: with
        // resolution 15, minute 37 gives 2.47 and stays at 30, while minute 38 gives 2.53 and
        // becomes 45.
        int add =(int)( (float)(float)minutes / (float)resolutionToCluster - (float)tMin < .5 ? 0 :1);
        // Rounding up can set minute 60, as with minute 53 and resolution 15; Calendar's default
        // lenient mode rolls that into the next hour at :00. Seconds and milliseconds are left
        // unchanged.
        cal.set(Calendar.MINUTE,(tMin+add)*resolutionToCluster);
        return cal.getTime();
    }

    public static String getRentalDuration(Date validTo, Context context,  TranslationController translationController){
            return getRentalStrings(validTo, translationController);
    }

    private static String getRentalStrings(Date validTo, TranslationController translationController) {
        // The milliseconds from now until validTo feed the long overload below.
        long timeLeft = getTimeIntervalToDate(validTo);
       return  getRentalStrings(timeLeft, translationController);
    }

    private static String getRentalStrings(long timeLeft, TranslationController translationController){
        // The interval is truncated to whole hours: 3 h 59 min gives the plural key with 3, while
        // anything under two hours, including a negative interval after expiry, gives the singular
        // key with no parameters.
        int minutesLeft = (int) ((timeLeft / 1000 / 60));
        int hoursLeft = (minutesLeft) / 60;
        if (hoursLeft > 1) {
            return translationController.getStringForKeyIdWithParams(R.string.TVOD_RENTAL_ENDS_IN_HOURS, hoursLeft);
        } else {
            return translationController.getStringForKeyIdWithParams(R.string.TVOD_RENTAL_ENDS_IN_HOUR);
        }
    }

    public static String getEditorialStartFormat(long timeStart, TranslationController translationController) {
        TimeZone timezone = TimeZone.getDefault();
        int offset = (int) TimeUnit.HOURS.convert(timezone.getRawOffset(), TimeUnit.MILLISECONDS);

        // Unlike getMediaStartFormated, timeStart is in milliseconds here, and days beyond
        // yesterday or tomorrow fall back to numeric day.month rather than a weekday.
        DateTime currentTime = new DateTime(timeStart).withZone(DateTimeZone.forOffsetHours(offset));
        DateTime nowTime = DateTime.now(DateTimeZone.forOffsetHours(offset));
        if (nowTime.toLocalDate().equals(currentTime.toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_TODAY);
        } else if (nowTime.toLocalDate().equals(currentTime.plusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_YESTERDAY);
        } else if (nowTime.toLocalDate().equals(currentTime.minusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_TOMORROW);
        } else {
            return getSimpleDateFormatted(timeStart);
        }
    }

    public static String getSportStartTimeFormat(long timeStart, long timeEnd, boolean tomorrow, TranslationController translationController) {
        TimeZone timezone = TimeZone.getDefault();
        int offset = (int) TimeUnit.HOURS.convert(timezone.getRawOffset(), TimeUnit.MILLISECONDS);
        DateTime dateTimeInstant = new DateTime(timeStart);
        DateTime nowTime = DateTime.now(DateTimeZone.forOffsetHours(offset));
        DateTime currentTime = new DateTime(timeStart).withZone(DateTimeZone.forOffsetHours(offset));
        // A live event, started and not yet ended, or a caller-set tomorrow flag prints only HH:mm
        // and skips every relative-day label; the day checks use the fixed offset, while the
        // printing uses the full default zone.
        if ((timeStart < System.currentTimeMillis() && timeEnd > System.currentTimeMillis()) || tomorrow) {
            return sHourMinuteFormatter.withZone(DateTimeZone.forTimeZone(timezone)).print(dateTimeInstant);
        } else if (nowTime.toLocalDate().equals(currentTime.toLocalDate())) {
            // Earlier today shows the elapsed hours through getHoursAgo; later today shows the
            // clock time.
            if (timeStart < System.currentTimeMillis()) {
                return getHoursAgo(System.currentTimeMillis() - timeStart, translationController);
            } else {
                return sHourMinuteFormatter.withZone(DateTimeZone.forTimeZone(timezone)).print(dateTimeInstant);
            }
        } else if (nowTime.toLocalDate().equals(currentTime.plusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_YESTERDAY) + " " + sHourMinuteFormatter.withZone(DateTimeZone.forTimeZone(timezone)).print(dateTimeInstant);
        } else if (nowTime.toLocalDate().equals(currentTime.minusDays(1).toLocalDate())) {
            return translationController.getStringForKeyId(R.string.GEN_TOMORROW) + " " + sHourMinuteFormatter.withZone(DateTimeZone.forTimeZone(timezone)).print(dateTimeInstant);
        } else {
            // Any other day prints day, short month and time in the default zone.
            return sSportsPattern.withZone(DateTimeZone.forTimeZone(timezone)).print(dateTimeInstant);
        }
    }

    private static String getHoursAgo(long timeAgo, TranslationController translationController) {
        // The elapsed time is truncated to whole hours: 150 minutes gives 2 and the plural label,
        // 60 to 119 minutes give 1 and the singular label, and under an hour gives the
        // less-than-an-hour text.
        int minutesLeft = (int) ((timeAgo / 1000 / 60));
        int hoursLeft = (minutesLeft) / 60;
        if (hoursLeft > 1) {
            return  hoursLeft + " " + translationController.getStringForKeyId(R.string.HOURS_AGO);
        } else if (hoursLeft == 1){
            return  hoursLeft + " " + translationController.getStringForKeyId(R.string.HOUR_AGO);
        }else{
            return translationController.getStringForKeyIdWithParams(R.string.LESS_THAN_HOUR);
        }
    }

    public static String getAdSkipBlockerTime(long timeStart){
       SimpleDateFormat format = new SimpleDateFormat("m:ss");
       // UTC keeps the zone offset out, so the value prints as elapsed minutes and seconds: 75 000
       // ms gives 1:15. The m field is minute-of-hour, so an hour or more wraps, and 3 675 000 ms
       // also prints 1:15.
       format.setTimeZone(TimeZone.getTimeZone("UTC"));
       return  format.format(new Date(timeStart));
    }
}
