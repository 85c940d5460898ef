package com.sytafen.go.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.EPGChannel;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OttStreams;
import com.sytafen.go.data.model.TvChannel;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Matches the exact text "47h" and nothing longer.
     */
    public static final String EXPIRE_TIME_47_H = "^[4][7][h]$";
    /**
     * Not anchored, so it is found inside longer text. Example: "1,5 GB" or "2.3GB".
     */
    public static final String MOVIE_SIZE_FORMAT_REGEX = "([1-9](\\,|\\.)[1-9]\\s?[G][B])";
    /**
     * Anchored, at least two non-zero leading digits plus one optional digit, for example "45MB"
     * or "450 MB".
     */
    public static final String SERIE_SIZE_FORMAT_REGEX = "(^[1-9]{2}[0-9]?+(\\s?)+[M][B]*$)";
    /**
     * Only the series alternative is anchored; the movie alternative may match a substring.
     */
    public static final String SIZE_FORMAT_REGEX = SERIE_SIZE_FORMAT_REGEX + "|" + MOVIE_SIZE_FORMAT_REGEX;
    public static final String HLS_FORMAT = ".m3u8";
    public static final String DASH_FORMAT = ".mpd";
    /**
     * The unescaped "." accepts any single character, or none, between the two letter-digit
     * groups. Both "AB12CD34" and "AB12_CD34" match anywhere in the text.
     */
    public static final String VOD_REGEX = "[A-Z]+[0-9]+.?[A-Z]+[0-9]+";
    /**
     * Lazy, but anchored at the end, so the match runs from the first "(" that can reach a closing
     * ")" at the end. Example: "Title (S1) (2)" becomes "Title ", keeping the trailing space.
     */
    public static final String CATCHUP_REGEX = "\\(.+?\\)$";
    public static final String COUNTRY_NAME_DENMARK = "Denmark";
    public static final String COUNTRY_NAME_SWEDEN = "Sweden";
    public static final String COUNTRY_NAME_FINLAND = "Finland";
    public static final String COUNTRY_NAME_NORWAY = "Norway";
    public static final String COUNTRY_NAME_EMPTY = "";
    public static final String TV4 = "TV4";
    public static final String TV4_CU_URL = "http://media-host.example/cdgo/cd_tsat_tv4hd_se_ad_and_live/cd_tsat_tv4hd_se_ad_and_live.isml/playlist.m3u8";
    public static final String TV7 = "Sjuan";
    public static final String TV7_CU_URL = "http://media-host.example/cdgo/cd_tsat_sjuan_se_ad_and_live/cd_tsat_sjuan_se_ad_and_live.isml/playlist.m3u8";
    public static final String TV12 = "TV12";
    public static final String TV12_CU_URL = "http://media-host.example/cdgo/cd_tsat_tv12_se_ad_and_live/cd_tsat_tv12_se_ad_and_live.isml/playlist.m3u8";

    private static final String NRK1_CH_ID = "10001";
    private static final String NRK2_CH_ID = "10002";
    private static final String NRK3_CH_ID = "10003";

    public static final String TAG = Utils.class.getSimpleName();

    private Utils() {
    }

    /**
     * This method returns true if the device as internet connection or not
     *
     * @param context The context
     * @return true - if the device has internet connection
     * false - if the device has not internet connection
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting is already counted as having a connection.
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * Helper method that hide software keyboard, if exists
     *
     * @param activity The activity hosting the keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * This method indicate which type of screen we are running on.
     *
     * @param c
     * @return
     */
    public static ScreenSize getScreen(Context c) {
        // Only 0 means smartphone; any other configured value is treated as an extra-large tablet.
        if (c.getResources().getInteger(R.integer.screen_size) == 0) {
            return ScreenSize.SMARTPHONE;
        } else {
            return ScreenSize.TABLET_XLARGE;
        }
    }

    /**
     * This method returns status bar height
     *
     * @param resources resources from context
     * @return
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform resource was not found, so the height stays 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This method returns "true" if device is connected to a WIFI network.
     *
     * @param context Application context.
     * @return true if connected to WIFI.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * This method converts list into string
     *
     * @param castParam cast to write
     * @return String
     */
    public static String getAsString(List<?> castParam) {
        if (castParam == null) return null;
        String cast = null;
        for (int i = 0; i < castParam.size(); i++) {
            // Elements are joined with ", ", so [a, b] gives "a, b". An empty list returns null,
            // just like a null list.
            if (cast == null) {
                cast = castParam.get(i).toString();
            } else {
                cast = cast + ", " + castParam.get(i).toString();
            }
        }
        return cast;
    }

    public static String getCustomerPhoneForDomain(LoginController lC, TranslationController tC) {
        return getCustomerPhoneForDomain(lC.getContext(), lC.getDomain(), tC);
    }

    /**
     * Method returns phone contact number corresponding to a given domain
     *
     * @return phone contact as a String
     */
    public static String getCustomerPhoneForDomain(Context context, Domain domain, TranslationController tC) {
        // A null domain throws in the switch. Domains without a case get an empty phone number.
        switch (domain) {
            case NO:
                return tC.getStringForKeyId(R.string.CUSTOMER_PHONE_NO);
            case DK:
                return tC.getStringForKeyId(R.string.CUSTOMER_PHONE_DK);
            case SE:
                return tC.getStringForKeyId(R.string.CUSTOMER_PHONE_SE);
            case FI:
                return tC.getStringForKeyId(R.string.CUSTOMER_PHONE_FI);
            default:
                return "";
        }
    }

    /**
     * Method create the UserAgent used for network communication
     *
     * @param app Application instance
     * @return
     */
    public static String getUserAgent(Application app) {
        String existingAgent = System.getProperty("http.agent");
        String additionalInfo;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            additionalInfo = info.versionName;
            // The format is prefix/versionName, then a space, then the platform agent. If the
            // package lookup fails, the version and the space are both left out.
            existingAgent = "cdgo/" + additionalInfo + " " + existingAgent;
        } catch (PackageManager.NameNotFoundException e) {
            existingAgent = "cdgo/" + existingAgent;
        }

        return existingAgent;
    }

    /**
     * This method return true if mail address passes regular expression that is valid address
     *
     * @param email
     * @return true if email matches.
     */

    public static boolean emailValidation(String email) {
        if (TextUtils.isEmpty(email)) return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Get the STA (router) name
     *
     * @return
     */
    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    // SSIDs are reported inside double quotes when they are readable text, so one
                    // surrounding pair is stripped: "\"Home\"" becomes Home. Obtaining an IP
                    // address already counts as connected.
                    return wifiInfo.getSSID().replaceAll("^\"(.*)\"$", "$1");
                }
            }
        }
        return "";
    }

    /**
     * This method returns "true" if device is connected to a WIFI network.
     *
     * @param context Application context.
     * @return true if connected to WIFI.
     */
    public static boolean hasWifiConnection(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                // Same connection rule as getWifiName: CONNECTED or OBTAINING_IPADDR.
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method checks if Google Play Services are available on the device
     *
     * @param context Application context.
     * @return true if Google Play Services are available
     */
    public static boolean isGPSAvailable(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Method set margins by passed params
     *
     * @param v View for operation
     * @param l left param
     * @param t top param
     * @param r right param
     * @param b bottom param
     */
    public static void setMargins(Context con, View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            final float scale = con.getResources().getDisplayMetrics().density;
            // Converts dp to pixels, rounding to nearest. At density 1.5, a margin of 5 gives
            // (int)(7.5 + 0.5) = 8. Views whose layout params carry no margins are left untouched.
            p.setMargins((int) (l * scale + 0.5f), (int) (t * scale + 0.5f), (int) (r * scale + 0.5f), (int) (b * scale + 0.5f));
            v.requestLayout();
        }
    }

    public static Media mergeMediaWithPhotos(Gson mGson, Media media, Media mediaWithPhotos) {
        JsonObject jOb1 = mGson.toJsonTree(media).getAsJsonObject();
        try {
            // Non-null values win when both trees set a field. If a conflict exception is thrown,
            // jOb1 is still converted back as it stands.
            GsonTools.extendJsonObject(jOb1, GsonTools.ConflictStrategy.PREFER_NON_NULL, mGson.toJsonTree(mediaWithPhotos).getAsJsonObject());
        } catch (GsonTools.JsonObjectExtensionConflictException e) {
            e.printStackTrace();
        }
        return mGson.fromJson(jOb1, Media.class);
    }

    /**
     * Helps to mix two colors by set weight.
     *
     * @param color1 that weight equals 1f
     * @param color2 that weight equals 0f
     * @param weight weight of color1, between 0f and 1f.
     * @return mixed color.
     */
    public static int mixColors(int color1, int color2, float weight) {
        return Color.argb(mixValues(Color.alpha(color1), Color.alpha(color2), weight),
                mixValues(Color.red(color1), Color.red(color2), weight),
                mixValues(Color.green(color1), Color.green(color2), weight),
                mixValues(Color.blue(color1), Color.blue(color2), weight));
    }

    /**
     * A helper method to mix two basic colors(value) with factor.
     *
     * @param val1      - one value.
     * @param val2      - another value.
     * @param weightVal - weight coefficient.
     * @return value between val1 and val2.
     */
    public static int mixValues(int val1, int val2, float weightVal) {
        // Linear blend truncated toward zero. With weight 0.25, val1 200 and val2 100 give 50 + 75
        // = 125. Weight 1 returns val1 and weight 0 returns val2.
        return (int) (val1 * weightVal + val2 * (1 - weightVal));
    }

    public static void showSoftKeyboard(Context context) {
        InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isIntegerValue(BigDecimal bd) {
        // Zero counts as an integer whatever its scale. A scale of zero or less is integral
        // without stripping, for example 1E+3 with scale -3. Otherwise trailing zeros decide:
        // 12.00 gives true, 12.50 gives false.
        return bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);

        fileOrDirectory.delete();
    }

    public static String getDefaultDownloadDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Get downloadable folder which is not internal storage
            File[] megaDirs = context.getExternalFilesDirs(null);
            // Entries can be null when a storage volume is unavailable. The last non-null entry is
            // preferred. With a single entry, the internal files directory is used instead of that
            // entry.
            if (megaDirs.length > 1){
                // Pick last which might be on external storage
                for (int i = megaDirs.length - 1; i >= 0; i--){
                    if (megaDirs[i] != null) {
                        return megaDirs[i].toString();
                    }
                }
            }
        }

        // or use regular context internal storage
        return context.getFilesDir().toString();
    }

    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from being sign-extended into "ffffff..".
                // Padding turns 0x0a into "0a", so the result is always 32 hex characters. It is
                // "" only when MD5 is unavailable.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getScreenOrientation(Context context) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        return -1;
    }

    /**
     * Helps to optionally post {@code Runnable} to {@code View#post} or execute it immediately if the current thread is already the UI one.
     *
     * @param v          to be used for {@link View#post(Runnable)} usage if needed.
     * @param toExecute
     */
    public static void postOnUIThreadOptionally(View v, Runnable toExecute) {
        // On the main thread the runnable runs synchronously before returning. Otherwise it is
        // queued on the view and runs later.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            toExecute.run();
        } else {
            v.post(toExecute);
        }
    }

    public static String getSGWDomain(Domain deviceDomain) {
        // Returns null for any domain other than the four listed. A null domain throws, because
        // equals is called on it.
        String operatorDomain = null;
        if (deviceDomain.equals(Domain.NO)) {
            operatorDomain = "CDNO";
        } else if (deviceDomain.equals(Domain.DK)) {
            operatorDomain = "CDDK";
        } else if (deviceDomain.equals(Domain.SE)) {
            operatorDomain = "CDSE";
        } else if (deviceDomain.equals(Domain.FI)) {
            operatorDomain = "CDFI";
        }
        return operatorDomain;
    }

    public static TvChannel findChannelInTvChannels(TvChannelContainer channels, Media media) {
        // Unlike findChannelInMedia, this only matches live media. Otherwise it returns null even
        // if the channel id is known.
        if (media.isLive() && media.getChannel() != null && media.getChannel().getCdChannelId() != null) {
            return Stream.of(channels.getTvChannels())
                    .filter(tvChannel -> tvChannel.getCDChannelId().equals(media.getChannel().getCdChannelId()))
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    public static TvChannel findChannelInMedia(TvChannelContainer channels, Media media) {
        // Matches on the CD channel id regardless of whether the media is live. The first channel
        // with an equal id is returned.
        if (media.getChannel() != null && media.getChannel().getCdChannelId() != null) {
            return Stream.of(channels.getTvChannels())
                    .filter(tvChannel -> tvChannel.getCDChannelId().equals(media.getChannel().getCdChannelId()))
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    /**
     * This method filters Number from Asset title.
     *
     * @param assetTitle name of asset.
     * @return asset number.
     */
    public static int getNumberFromString(final String assetTitle) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(assetTitle);
        if (matcher.find()) {
            // Only the first run of digits is used: "Episode 12 part 3" gives 12. A run too large
            // for an int throws NumberFormatException.
            return Integer.parseInt(matcher.group());
        }
        return -1; //code to say, that number wasn't found.
    }

    /**
     * Method returns Ad stream for replaying HLS or DASH format.
     *
     * @param details Media details
     * @return url of add stream
     */
    public static String getAdStream(Media details, ApplicationSharedData sharedData, AppConfigController appConfigController) {
        TvChannel channel = findChannelInTvChannels(sharedData.getSgwChannelList(), details);
        if (channel != null && channel.getOttChannel() != null && channel.getOttChannel().getOttStreams() != null) {
            return Stream.of(channel.getOttChannel().getOttStreams())
                    .filter(ottStreams -> {
                        String subStr = ottStreams.getAdvertisingStreamRef();
                        // There is no fallback between formats. With DASH ads disabled, only a
                        // stream of type "HLS" whose advertising ref contains ".m3u8" qualifies.
                        // With DASH ads enabled, only a stream of type "DASH" whose ref contains
                        // ".mpd" qualifies. The first match wins.
                        if (!appConfigController.isDashForAdEnabled()) {
                            if (subStr != null && subStr.contains(HLS_FORMAT)) {
                                return "HLS".equals(ottStreams.getStreamType());
                            }
                        } else {
                            if (subStr != null && subStr.contains(DASH_FORMAT)) {
                                return "DASH".equals(ottStreams.getStreamType());
                            }
                        }
                        return false;
                    })
                    .map(OttStreams::getAdvertisingStreamRef)
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    public static String getBaseAdUrlStreamForCU(Media details, ApplicationSharedData sharedData, AppConfigController appConfigController) {
        String baseUrl;
        if (details != null && details.getDetails() != null && details.getDetails().getSourceCrid() != null) {
            // DASH is tried first only when enabled, and HLS is the fallback. A null result means
            // neither type has an advertising catch-up base URL, or the media has no source crid.
            if (appConfigController.isDashForAdEnabled()) {
                baseUrl = getBaseYospaceUrl("DASH", details, sharedData, appConfigController);
                if (baseUrl != null) {
                    return baseUrl;
                }
            }
            baseUrl = getBaseYospaceUrl("HLS", details, sharedData, appConfigController);
            if (baseUrl != null) {
                return baseUrl;
            }
        }
        return null;
    }

    public static String getBaseYospaceUrl(String type, Media details, ApplicationSharedData sharedData, AppConfigController appConfigController) {
        TvChannel tvChannelDetails = findChannelInMedia(sharedData.getSgwChannelList(), details);
        if (tvChannelDetails != null
                && tvChannelDetails.getOttChannel() != null
                && tvChannelDetails.getOttChannel().getOttStreams() != null) {
            String url = Stream.of(tvChannelDetails.getOttChannel().getOttStreams())
                    .filter(ottStreams -> type.equals(ottStreams.getStreamType()))
                    .filter(ottStreams -> ottStreams.getAdvertisingCUBaseURL() != null)
                    .findFirst()
                    .map(OttStreams::getAdvertisingCUBaseURL)
                    .orElse(null);
            return url;
        }
        return null;
    }

    /**
     * Function get proper based CU url for ad
     *
     * @param details Media details
     * @return url of add stream for CU
     */
    public static String getAdStreamForCU(Media details, ApplicationSharedData sharedData, AppConfigController appConfigController) {
        String base = getBaseAdUrlStreamForCU(details, sharedData, appConfigController);
        if (base == null) {
            return null;
        }
        try {
            String hlsUrl = details.getStreams().getVideo(DRMTechnology.HLS_AES_128_CBC).getUrl();
            // When DASH ads are enabled and the channel has a DASH base URL, the Widevine stream
            // URL replaces the HLS one. This matches the base chosen in getBaseAdUrlStreamForCU.
            if (appConfigController.isDashForAdEnabled()) {
                String baseDash = getBaseYospaceUrl("DASH", details, sharedData, appConfigController);
                if (baseDash != null) {
                    hlsUrl = details.getStreams().getVideo(DRMTechnology.WIDEVINE).getUrl();
                }
            }
            if (appConfigController.isSubstitutionLinkEnabled() && hlsUrl.contains(HLS_FORMAT)) {
                // With substitution enabled, the part of the URL up to and including the first
                // ".m3u8" is swapped for a channel-specific playlist, matched by a substring of
                // the channel name. TV12 takes precedence over Sjuan, which takes precedence over
                // TV4; any other channel keeps its URL unchanged.
                String baseURL = hlsUrl.substring(0, hlsUrl.indexOf(HLS_FORMAT) + HLS_FORMAT.length());
                // Replace the playlist part of the url with the channel specific one
                String substitutedUrl = details.getChannel().getName().contains(TV4)
                        ? hlsUrl.replace(baseURL, TV4_CU_URL)
                        : hlsUrl;
                if (details.getChannel().getName().contains(TV7)) {
                    substitutedUrl = hlsUrl.replace(baseURL, TV7_CU_URL);
                }
                if (details.getChannel().getName().contains(TV12)) {
                    hlsUrl = hlsUrl.replace(baseURL, TV12_CU_URL);
                } else {
                    hlsUrl = substitutedUrl;
                }
            }
            // The ad URL is the base URL followed by the stream URL as UTF-8 Base64. NO_WRAP keeps
            // line breaks out of the encoded text, so it can be appended to the base URL as is.
            String stream = Base64.encodeToString(hlsUrl.getBytes("UTF-8"), Base64.NO_WRAP);
            return base + stream;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method returns clear Catchup TV tutle
     *
     * @param title Catchup title
     * @return Clear Catchup title
     */
    public static String getCatchupClearTitle(String title) {
        Pattern pattern = Pattern.compile(CATCHUP_REGEX);
        Matcher matcher = pattern.matcher(title);
        return matcher.replaceAll("");
    }

    /**
     * Method returns clear VOD TV title
     *
     * @param title VOD TV title
     * @return Clear VOD TV title
     */
    public static String getVodClearTitle(String title) {
        Pattern pattern = Pattern.compile(VOD_REGEX);
        Matcher matcher = pattern.matcher(title);
        return matcher.replaceAll("");
    }

    /**
     * Method returns clear HighLight title
     *
     * @param title HighLight title
     * @return Clear HighLight title
     */
    public static String getHighlightClearTitle(String title) {
        Pattern pattern = Pattern.compile(VOD_REGEX);
        Matcher matcher = pattern.matcher(title);
        title = matcher.replaceAll("");

        pattern = Pattern.compile(CATCHUP_REGEX);
        matcher = pattern.matcher(title);
        return matcher.replaceAll("");
    }

    /**
     * Method returns mapped country name for given domain
     *
     * @return
     */
    public static String getCountryNameFromDomain(final String domain) {
        // Compares against the enum names as strings. Null or unknown input gives the empty
        // country name.
        if (domain != null) {
            if (domain.equals(Domain.NO.toString())) {
                return COUNTRY_NAME_NORWAY;
            } else if (domain.equals(Domain.SE.toString())) {
                return COUNTRY_NAME_SWEDEN;
            } else if (domain.equals(Domain.FI.toString())) {
                return COUNTRY_NAME_FINLAND;
            } else if (domain.equals(Domain.DK.toString())) {
                return COUNTRY_NAME_DENMARK;
            }
        }
        return COUNTRY_NAME_EMPTY;
    }


    /**
     * Method checks if catchup program should be visible only on STB ONLY, because STB can play programs with specific Ch ID.
     *
     * @param event that will be checked.
     * @return true if this program available only on STB ONLY.
     */
    public static boolean isAvailableOnlyOnSTB(final EPGEvent event) {
        // Airing ids are matched by substring, so any id containing one of the three channel ids
        // matches, for example "210001". Only channels of the catch-up type qualify.
        return event.getChannel().getType().equals(MediaTypes.CATCHUP.toString()) && (
                event.getAiringId().contains(NRK1_CH_ID) ||
                        event.getAiringId().contains(NRK2_CH_ID) ||
                        event.getAiringId().contains(NRK3_CH_ID));
    }

    /**
     * Method checks if catchup program should be visible only on STB ONLY, because STB can play programs with specific Ch ID.
     *
     * @param event that will be checked.
     * @return true if this program available only on STB ONLY.
     */
    public static boolean isAvailableOnlyOnSTB(final EPGChannel channel, final EPGEvent event) {
        // Same rule as the single-argument overload, but the type is read from the given channel
        // rather than the event's own channel.
        return channel.getType().equals(MediaTypes.CATCHUP.toString()) && (
                event.getAiringId().contains(NRK1_CH_ID) ||
                        event.getAiringId().contains(NRK2_CH_ID) ||
                        event.getAiringId().contains(NRK3_CH_ID));
    }

    /**
     * Method parse device's language and parse it to Domain Code.
     *
     * @return code of current domain.
     */
    public static int getDomainCode() {
        String currentDomainCountry = Locale.getDefault().getLanguage();

        int domainIndex;
        // Both "se" and "sv" map to SE. Every other language, including English, falls back to NO.
        if (currentDomainCountry.equals("da")) {
            domainIndex = Domain.DK.getId();
        } else if (currentDomainCountry.equals("se") || currentDomainCountry.equals("sv")) {
            domainIndex = Domain.SE.getId();
        } else if (currentDomainCountry.equals("fi")) {
            domainIndex = Domain.FI.getId();
        } else {
            domainIndex = Domain.NO.getId();
        }
        return domainIndex;
    }

    /**
     * Method returns default language according to specified domain
     *
     * @return language
     */
    public static String getExtraLanguage(Domain domain) {
        switch (domain) {
            case NO:
                return "nb_NO";
            case DK:
                return "da_DK";
            case SE:
                return "sv_SE";
            case FI:
                return "fi_FI";
            default:
                // Any domain without its own case gets en_US.
                return "en_US";
        }
    }

    /**
     * Method tells whether time of token is lower than half of max int
     *
     * @param tokenTime time of token
     * @return token time lower than half of max int
     */
    public static boolean isLowerThanMaxInt(long tokenTime) {
        // The limit is Integer.MAX_VALUE / 2 with integer division, so 1073741823. Equal to that
        // counts as not lower.
        return tokenTime < Integer.MAX_VALUE / 2;
    }
}
