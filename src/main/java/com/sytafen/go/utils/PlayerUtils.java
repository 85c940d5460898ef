/*
 * Static helpers for a VisualOn player screen. Audio and subtitle tracks are read from a
 * VOCommonPlayerAssetSelection, and their language codes become translated names through
 * findLanguage and TranslationController. Default tracks are chosen by Domain. Stream URLs come
 * from the Media's VideoStream: PlayReady URLs get a Manifest path, and live streams on
 * smartphones can get a frame-rate filter query, while getManifestUrl returns a finished
 * download's URL before any online one. Other helpers load license and device-capability assets
 * into a VOCommonPlayer, format playback positions, resolve app data paths and map screen inches
 * to bitrate caps; the only shared state is the threshold fields.
 */
package com.sytafen.go.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.sytafen.go.R;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.VideoStream;
import com.sytafen.go.data.rest.ApiParams;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;


public class PlayerUtils {

    /**
     * Returned by getBitrateFromScreenSize for screens of at least 7 and under 9 inches; it is
     * public and not final, so other code can read or reassign it.
     */
    public static int MEDIUM_BITRITE = 2518000 ; //MEDIUM BITRATE
    /**
     * Floor value returned by both bitrate helpers for the smallest screens.
     */
    private static int MIN_BITRATE = 900000; //LOW BITRATE

    /**
     * Screen-diagonal thresholds in inches, compared with >= against ScreenHelper.getScreenInches
     * in the bitrate helpers.
     */
    private static double FIVE_INCHES = 5.0;
    private static double NINE_INCHES = 9.0;
    private static double FOUR_INCHES = 4.0;
    private static double   SEVEN_INCHES = 7.0;

    private PlayerUtils(){
        //empty
    }

    /**
     * Builds one PlayerAudioTrack per usable player track, keeping the player's track index i so
     * it can be selected later. Example: tracks with languages en, en, sv give entries for indices
     * 0 and 2, because the second English track repeats its predecessor.
     */
    public static ArrayList<PlayerAudioTrack> getAudioTracks(VOCommonPlayerAssetSelection mPlayer, Context c, TranslationController translationController) {
        ArrayList<PlayerAudioTrack> audioTracks = new ArrayList<>();
        // A null player gives an empty list rather than an exception.
        if (mPlayer == null) {return audioTracks;}
        int numTracks = mPlayer.getAudioCount();
        if (numTracks > 0) {
            String prevLang = "";
            for (int i=0; i<numTracks; i++) {
                String local_language = null;
                VOCommonPlayerAssetSelection.VOOSMPAssetProperty property = mPlayer.getAudioProperty(i);
                int Count = property.getPropertyCount();

                // Scans every property key, so if a track lists "language" more than once the last
                // value wins; a track without the key keeps a null name and is not added.
                for (int index = 0; index < Count; index++) {
                    if (property.getKey(index).equals("language")){
                        local_language = getCountryName((String) property.getValue(index), c, translationController);
                        // An empty or null translation becomes the localized unknown label, and
                        // such tracks are never dropped as duplicates.
                        if (local_language == null || local_language.equalsIgnoreCase("")) {
                            local_language = translationController.getStringForKeyId(R.string.ITEM_UNKNOWN);
                        }
                    }
                }
                // Skip a track whose language repeats the previous track's language, unless it is unknown
                if (local_language != null && !(local_language.equals(prevLang) && !local_language.equals(translationController.getStringForKeyId(R.string.ITEM_UNKNOWN)))) {
                    audioTracks.add(new PlayerAudioTrack(i, local_language));
                }
                // Updated even for skipped or nameless tracks, so only adjacent repeats are
                // filtered: en, sv, en keeps all three.
                prevLang = local_language;
            }
        }
        return audioTracks;
    }

    /**
     * Lists embedded subtitle tracks from the player. Only when there are none does it fall back
     * to one external subtitle URL taken from the Media for the given domain. The result is sorted
     * by PlayerSubtitleTrack's natural order.
     */
    public static ArrayList<PlayerSubtitleTrack> getSubtitleTracks(VOCommonPlayerAssetSelection mPlayer, Context c, Media m, Domain defaultDomain, TranslationController translationController) {
        ArrayList<PlayerSubtitleTrack> subTracks = new ArrayList<>();
        int numTracks = 0;
        if (mPlayer != null) {
            numTracks = mPlayer.getSubtitleCount();
        }
        if (numTracks > 0) {

            for (int i=0; i<numTracks; i++) {
                VOCommonPlayerAssetSelection.VOOSMPAssetProperty property = mPlayer.getSubtitleProperty(i);
                int Count = property.getPropertyCount();
                String local_language = null;
                for (int index = 0; index < Count; index++) {
                    if (property.getKey(index).equals("language")){
                        local_language = getCountryName((String) property.getValue(index), c, translationController);
                    }
                }
                if (local_language == null || local_language.equalsIgnoreCase("")) {
                    local_language = translationController.getStringForKeyId(R.string.ITEM_UNKNOWN);
                }
                // Embedded tracks are marked as not external and carry no URL; the player's index
                // identifies them.
                subTracks.add(new PlayerSubtitleTrack(i, local_language, false, null));
            }
        }

        // Reached with an empty list when the player is null or reports no subtitles; m must then
        // be non-null.
        if (subTracks.size() == 0) {
            // no embedded subtitle
            String urlSubstitle = null;
            if (m.getSubtitles() != null) {
                // Only SE, DK, FI and NO map to a subtitle URL; any other domain leaves the URL
                // null, so no fallback track is added.
                switch (defaultDomain){
                    case SE:
                        urlSubstitle = m.getSubtitles().getSv();
                        break;
                    case DK:
                        urlSubstitle = m.getSubtitles().getDa();
                        break;
                    case FI:
                        urlSubstitle = m.getSubtitles().getFi();
                        break;
                    case NO:
                        urlSubstitle = m.getSubtitles().getNo();
                        break;
                    default:
                        break;
                }
            }
            if (urlSubstitle != null) {
                if (!urlSubstitle.equals("")) {

                    // The external track uses index 0, and its display name comes from passing the
                    // domain's string form through getCountryName.
                    PlayerSubtitleTrack subtitle = new PlayerSubtitleTrack(0, getCountryName(defaultDomain.toString(), c, translationController),
                            true, urlSubstitle);
                    subTracks.add(subtitle);
                }
            }
        }
        // Needs PlayerSubtitleTrack to be Comparable; the order comes from its compareTo.
        Collections.sort(subTracks);
        return subTracks;
    }

    /**
     * Returns the translated language name for a language code of a player track
     * @param languageString
     */
    public static String getCountryName(String languageString, Context c, TranslationController translationController) {
        // A missing code maps straight to the unknown label.
        if (languageString == null){
            return translationController.getStringForKeyId(R.string.ITEM_UNKNOWN);
        }
        // Longer codes are cut to three characters with any hyphen removed: "en-US" becomes "en-"
        // and then "en", while "swe-SE" becomes "swe".
        if (languageString.length() > 2) {
            languageString =
                    languageString.substring(0, 3).replace("-", "");
        }
        String lang = findLanguage(languageString, c, translationController);
        // Retries with only the first two characters when the first lookup yields null.
        if (lang == null){
            lang = findLanguage(languageString.substring(0, 2), c, translationController);
        }
        return lang;
    }

    /**
     * Figures out the proper language name
     * @param languageString
     */
    private static String findLanguage(String languageString, Context c, TranslationController translationController) {

        // Lower-cased first, so matching ignores case; both two-letter ISO 639-1 codes and
        // three-letter ISO 639-2 codes (bibliographic and terminology forms) map to one
        // translation key.
        switch (languageString.toLowerCase())
        {
            case "ar":
            case "ara": return translationController.getStringForKeyId(R.string.PLS_AR);
            case "bg":
            case "bul": return translationController.getStringForKeyId(R.string.PLS_BG);
            case "cs":
            case "ces":
            case "cze": return translationController.getStringForKeyId(R.string.PLS_CS);
            case "de": return translationController.getStringForKeyId(R.string.PLS_BUT04);
            case "en":
            case "eng": return translationController.getStringForKeyId(R.string.PLS_BUT01);
            case "es":
            case "spa": return translationController.getStringForKeyId(R.string.PLS_ES);
            case "fa":
            case "fas":
            case "per": return translationController.getStringForKeyId(R.string.PLS_FA);
            case "fr":
            case "fra":
            case "fre": return translationController.getStringForKeyId(R.string.PLS_FR);
            case "el":
            case "ell":
            case "gre": return translationController.getStringForKeyId(R.string.PLS_EL);
            case "fi":
            case "fin": return translationController.getStringForKeyId(R.string.PLS_BUT06);
            case "he":
            case "heb": return translationController.getStringForKeyId(R.string.PLS_HE);
            case "hi":
            case "hin": return translationController.getStringForKeyId(R.string.PLS_HI);
            case "hr":
            case "hrv":
            case "scr": return translationController.getStringForKeyId(R.string.PLS_HR);
            case "nob":
            case "nb": return translationController.getStringForKeyId(R.string.PLS_NB);
            case "nl":
            case "nld":
            case "dut": return translationController.getStringForKeyId(R.string.PLS_NL);
            case "pl":
            case "pol": return translationController.getStringForKeyId(R.string.PLS_PL);
            case "no":
            case "nor": return translationController.getStringForKeyId(R.string.PLS_BUT03);
            case "nno":
            case "nn": return translationController.getStringForKeyId(R.string.PLS_NN);
            case "sme":
            case "se": return translationController.getStringForKeyId(R.string.PLS_SE);
            case "pt":
            case "por": return translationController.getStringForKeyId(R.string.PLS_PT);
            case "da":
            case "dk":
            case "dan": return translationController.getStringForKeyId(R.string.PLS_BUT02);
            case "tr":
            case "tur": return translationController.getStringForKeyId(R.string.PLS_TR);
            case "is":
            case "isl":
            case "ice": return translationController.getStringForKeyId(R.string.PLS_IS);
            case "ru":
            case "rus": return translationController.getStringForKeyId(R.string.PLS_RU);
            case "sl":
            case "slv": return translationController.getStringForKeyId(R.string.PLS_SL);
            case "sk":
            case "slk":
            case "slo": return translationController.getStringForKeyId(R.string.PLS_SK);
            case "sv":
            case "swe": return translationController.getStringForKeyId(R.string.PLS_BUT05);
            case "it":
            case "ita": return translationController.getStringForKeyId(R.string.PLS_IT);
            case "uk":
            case "ukr": return translationController.getStringForKeyId(R.string.PLS_UK);
            case "ku":
            case "kur": return translationController.getStringForKeyId(R.string.PLS_KU);
            case "ur":
            case "urd": return translationController.getStringForKeyId(R.string.PLS_UR);
            case "hu":
            case "hun": return translationController.getStringForKeyId(R.string.PLS_HU);
            case "zh":
            case "chi":
            case "zho": return translationController.getStringForKeyId(R.string.PLS_ZH);
            case "ro":
            case "ron":
            case "rum": return translationController.getStringForKeyId(R.string.PLS_RO);
            case "ja":
            case "jpn": return translationController.getStringForKeyId(R.string.PLS_JA);
            case "ko":
            case "kor": return translationController.getStringForKeyId(R.string.PLS_KO);
            // Any unlisted code yields the unknown label rather than null.
            default:
                return translationController.getStringForKeyId(R.string.ITEM_UNKNOWN);
        }
    }


    /**
     * Formats a position in milliseconds into hours, minutes and seconds
     * @param milliseconds
     */
    public static String getCodeTime(Long milliseconds, boolean isLiveStream, Long lastNotNullPosition){
        // Live streams have no position text at all.
        if (isLiveStream){
            return null;
        }
        // A null position falls back to the last known position; if both are null there is nothing
        // to show.
        if (milliseconds == null){
            if (lastNotNullPosition == null){
                return null;
            }
            else {
                milliseconds = lastNotNullPosition;
            }
        }
        //actual calculations
        Long millis = Math.abs(milliseconds);
        // Example: 3723000 ms gives 3723 s, so 3 seconds, 62 % 60 = 2 minutes and 1 hour,
        // formatted as 01:02:03.
        int seconds = (int) (millis / 1000 % 60);
        int minutes = (int) ((millis / (1000*60)) % 60);
        // Hours do not wrap at 24, so 90000000 ms formats as 25:00:00.
        int hours   = (int) ((millis / (1000*3600)));

        String time;
        // Only strictly positive values are unsigned; zero and negatives get a leading minus on
        // the absolute time, e.g. -61500 gives -00:01:01.
        if (milliseconds > 0) {
             time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        else {
            time = String.format("-%02d:%02d:%02d", hours, minutes, seconds);
        }

        return time;
    }

    /**
     * Get the default subtitle track
     *
     * @param defaultDomain
     * @param subTracks
     */
    public static PlayerSubtitleTrack getDefaultSubtitleTrack(Domain defaultDomain, ArrayList<PlayerSubtitleTrack> subTracks) {
        // With several tracks, the first whose domain equals defaultDomain wins; tracks with a
        // null domain are skipped, and if none match the first track is used.
        if (subTracks.size() > 1) {
            for (PlayerSubtitleTrack my : subTracks) {
                if (my.getDomain() != null) {
                    if (my.getDomain().equals(defaultDomain)) {
                        return my;
                    }
                }
            }
            // No subtitle was found, grab first
            return subTracks.get(0);

        } else if (subTracks.size() == 1){
            // if there is only one subtitle, turn it on
            return subTracks.get(0);
        }
        // An empty list gives null, meaning no subtitle is turned on.
        return null;
    }

    /**
     * @param audioTracks
     * Tries to find the track of the preferred domain, returns null if none matches
     */
    public static PlayerAudioTrack getDefaultAudioTrack(Domain userDomain, ArrayList<PlayerAudioTrack> audioTracks) {
            // Find a domain match
            for (PlayerAudioTrack myPref : audioTracks) {
                // Tracks with a null domain never match; an empty list or no match returns null.
                if (myPref.getDomain() != null){
                    if (myPref.getDomain().equals(userDomain)) {
                        return myPref;
                    }
                }
            }
            return null;
    }

    /**
     * Maps a language or track name to a Domain by case-insensitive substring tests: "Svenska"
     * matches "sve" and gives SE, "Suomi" gives FI, "Norsk" gives NO.
     */
    public static Domain getDomainFromName(String name) {
        if (name == null){
            return null;
        }
        name = name.toLowerCase();
        // Checked first because "unknown" contains "no" and would otherwise map to NO.
        if (name.contains("unknown")){
            return null;
        }
        // Order matters: the broad "no" test runs last, so names matching the Danish, Swedish or
        // Finnish tests never reach it.
        if (name.contains("dan")) {
            return Domain.DK;
        } else if (name.contains("swe") || name.contains("sve")) {
            return Domain.SE;
        } else if (name.contains("fin") || name.contains("suo")) {
            return Domain.FI;
        } else if(name.contains("no"))
        {
            return Domain.NO;
        }
        else {
            return null;
        }
    }


    /**
     * Load Canal licensefile
     *
     * @param license, assetfilename
     * @param c, context
     * @param tag, name of calling class
     * @param mPlayer, player object
     */
    public static void loadLicenseFile(String license, Context c, String tag, VOCommonPlayer mPlayer) {
        //load license file
        byte[] licArray = new byte[32768];
        // Reads the asset into a fixed 32768-byte array.
        AssetManager am = c.getAssets();
        try {
            InputStream inputStream;

            inputStream = am.open(license);
            // A single read call fills as many bytes as the stream returns; bytes past that stay
            // zero.
            inputStream.read(licArray);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The full array is handed to the player even when the read threw, because the exception
        // is only printed.
        VOOSMPType.VO_OSMP_RETURN_CODE result = mPlayer.setLicenseContent(licArray);
        if (result != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Timber.e(tag, "setLicenseFilePath failed with error: " + result);
        }
    }

    /**
     * Copies a device-capability asset to a file of the same name in the app's data directory,
     * then points the player at that file path.
     */
    public static void setDeviceCapability(String device_capability, Context context, VOCommonPlayer mPlayer) {

        InputStream inputStream;
        FileOutputStream fOutputStream;
        String filePath;
        try {
            // getUserPath has no trailing slash, so one is added here.
            filePath = PlayerUtils.getUserPath(context) + "/" + device_capability;

            inputStream = context.getAssets().open(device_capability);
            File file = new File(filePath);
            // Has no effect if the file already exists; the FileOutputStream below overwrites its
            // contents either way.
            file.createNewFile();

            fOutputStream = new FileOutputStream(file);
            byte buffer[] = new byte[4096];
            int nCount;
            // Copies in 4096-byte chunks, writing only the nCount bytes each read returned, until
            // read reports end of stream with -1.
            while( (nCount = inputStream.read(buffer)) != -1 ) {

                fOutputStream.write(buffer, 0, nCount);
            }
            fOutputStream.flush();
            fOutputStream.close();

            // With a null player the file is still written, but no player is configured.
            if (mPlayer != null) {
                mPlayer.setDeviceCapabilityByFile(filePath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the DRM token and request parameters into one query-style string, e.g.
     * drmToken&token=T&userId=U&device=D&deviceHost=H&platform=android; the values are inserted as
     * they are, without encoding.
     */
    public static String getLicenseCustomData(Context context, String drmToken, String token, String userId) {
        String customData = drmToken + "&token=" + token + "&userId=" + userId + "&device=" + ApiParams.getDeviceNameForApi(ScreenHelper.getScreenSize(context))
                + "&deviceHost=" + ApiParams.getDeviceId(context) + "&platform=android";
        return customData;
    }

    /**
     * Same URL rules as getOnlineManifestUrl, but writes the adjusted URL back into the
     * VideoStream object and returns that object. media.getStreams() and the chosen stream must be
     * non-null.
     */
    public static VideoStream getStreamForChromecast(DRMTechnology drm, Media media, boolean isTrailer, Context c, AppConfigController appConfigController) {
        //get video stream from Media
        VideoStream stream;
        if (isTrailer) {
            stream = media.getStreams().getTrailer();
        }
        else {
            stream = media.getStreams().getVideo(drm);
        }
        String url = stream.getUrl();

        if (drm.equals(DRMTechnology.PLAYREADY)) {
            // Accepts either capitalization of "/manifest" anywhere in the URL; otherwise
            // "/Manifest" is appended before any filter query.
            if (!(url.contains("/Manifest")||(url.contains("/manifest")))) {
                //url without "Manifest"
                url = getHdp50FilteredUrl(media, url + "/Manifest", c, appConfigController);
            } else {
                // url with Manifest:
                url = getHdp50FilteredUrl(media, url, c, appConfigController);
            }
        } else {

            // other DRM types
            url = getHdp50FilteredUrl(media, url, c, appConfigController);
        }

        // Mutates the stream object obtained from the Media rather than building a new one.
        stream.setUrl(url);
        return stream;
    }

    /**
     * Picks the trailer or the DRM-specific video stream and returns its URL. PlayReady URLs get
     * "/Manifest" if they lack it, then the HDP50 filter may be appended.
     */
    public static String getOnlineManifestUrl(final DRMTechnology drm, Media media, boolean isTrailer, Context c, AppConfigController appConfigController) {
        //get video stream from Media
        VideoStream stream;
        if (isTrailer) {
            stream = media.getStreams().getTrailer();
        } else {
            stream = media.getStreams().getVideo(drm);
        }
        String url = stream.getUrl();

        if (drm.equals(DRMTechnology.PLAYREADY)) {
            if (!(url.contains("/Manifest") || (url.contains("/manifest")))) {
                //url without "Manifest"
                url = getHdp50FilteredUrl(media, url + "/Manifest", c, appConfigController);
            } else {
                // url with Manifest:
                url = getHdp50FilteredUrl(media, url, c, appConfigController);
            }
        } else {

            // other DRM types
            url = getHdp50FilteredUrl(media, url, c, appConfigController);
        }

        return url;
    }

    private static String getHdp50FilteredUrl(Media media, String url, Context c, AppConfigController appConfigController) {
        // The filter applies only when all three hold: the media is live, the screen class is
        // SMARTPHONE, and the app config enables it.
        if (media.isLive() && ScreenHelper.getScreenSize(c).equals(ScreenSize.SMARTPHONE) && appConfigController.isHDp50FilterEnabled()) {
            return url + PlayerUtils.HDP50_URL_QUERY;
        }
        return url;
    }
    /**
     * Filter query that keeps non-video tracks and video tracks below 50 frames per second; it is
     * appended with "?", so the URL is treated as having no query yet.
     */
    private static final String HDP50_URL_QUERY = "?filter=(type!=\"video\")||(FrameRate<50)";
    /**
     * Returns the downloaded stream's URL when one is available, otherwise the online manifest
     * URL.
     */
    public static String getManifestUrl(Media media, boolean isTrailer, boolean isOffline, DRMTechnology drm, AppConfigController appConfigController, Context c, ApplicationSharedData userSettings) {
        String offlineManifest;
        // The download URL is used only for non-trailers when isOffline is false, an offline
        // stream exists and the download is finished. Short-circuiting means getDownloadStatus is
        // not touched for trailers or when isOffline is true.
        if (!isTrailer && !isOffline && (media.getDownloadStatus().getOfflineStream() != null)&& media.getDownloadStatus().isFinished())  {
            offlineManifest = media.getDownloadStatus().getOfflineStream().getUrl();
            return offlineManifest;

        } else {
            // The drm argument is replaced by the media's preferred DRM type from config and user
            // settings before the URL is built.
            drm = media.getPreferredDRMtype(appConfigController, userSettings);
            offlineManifest = getOnlineManifestUrl(drm, media, isTrailer, c, appConfigController);
            return offlineManifest;
        }
    }




    /**
     * Creates a PlayerMeta Subtitle String
     * Сезона 1 Серия 1
     * @param mediaItem
     */
    public static String getMediaSubtitle(Context c,Media mediaItem, TranslationController translationController) {
        // Joins the season label, the season number, the episode label and the episode number with
        // single spaces; mediaItem.getSeason() must be non-null.
        return translationController.getStringForKeyId(R.string.ASE_TXT05) + " " +
                mediaItem.getSeason().getSeasonNumber() + " " +
                translationController.getStringForKeyId(R.string.ASE_TXT06)
                + " " +
                mediaItem.getSeason().getEpisodeNumber();
    }



    //Dimensions helper
    public static Point getRealScreenSize(Activity activity)  {
        // Returns the full display size in pixels, choosing a method by API level.
        Display display = activity.getWindowManager().getDefaultDisplay();

        Point size = new Point();

        // From API 17, getRealMetrics reports the whole display, including areas taken by system
        // decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            size.x = metrics.widthPixels;
            size.y = metrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // On API 14 to 16 the raw size is read through reflection on Display's
                // getRawHeight and getRawWidth methods.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                size.x = (Integer) mGetRawW.invoke(display);
                size.y = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                // If reflection fails, falls back to the usable display size and logs the failure.
                size.x = display.getWidth();
                size.y = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }

        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * Resolves a directory for native libraries; the result always ends with "/".
     */
    public static String getUserNativeLibPath(Context context){

        String packageName = context.getPackageName();
        String defaultpath = "/data/data/" + packageName + "/lib/";
        String result = null;
        try
        {
            result = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir + "/lib/";
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
        if (result == null)
            result = defaultpath;

        File folder = new File(result);
        // When the data-dir lib folder is missing or cannot be listed, switches to the package's
        // nativeLibraryDir; if that lookup fails, the earlier path is kept.
        if (!folder.exists() || folder.listFiles() == null) {
            try
            {
                result = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.nativeLibraryDir + "/";
            }
            catch (PackageManager.NameNotFoundException e)
            {

            }
        }

        return result;
    }

    /**
     * Returns the app's data directory without a trailing slash, falling back to
     * /data/data/<package> if the package lookup fails.
     */
    public static  String getUserPath(Context context){
        String packageName = context.getPackageName();

        String result = "/data/data/" + packageName;
        try
        {
            result = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir;
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
        return result;
    }

    /**
     * Scales the bitrate to the right size
     * @param c
     * @return Bitrate depending on screen size
     */
    public static int getBitrateFromScreenSize(Context c){
        // Maps the screen diagonal to a bitrate cap: 10 inches gives 3353000, 8 gives
        // MEDIUM_BITRITE, 6 gives 1884000, 4.5 gives 1465000, and anything under 4 gives
        // MIN_BITRATE.
        double screenSize = ScreenHelper.getScreenInches(c);
        if (screenSize >= NINE_INCHES){
            return 3353000;
        }
        if (screenSize >= SEVEN_INCHES){
            return MEDIUM_BITRITE;
        }
        if (screenSize >= FIVE_INCHES){
            return 1884000;
        }
        if (screenSize >= FOUR_INCHES){
            return 1465000;
        }
        return MIN_BITRATE;
    }

    /**
     * Offline caps are lower and coarser: 1500000 from 9 inches, 1200000 from 7 inches, otherwise
     * MIN_BITRATE.
     */
    public static int getOfflineBitrateFromScreenSize(Context c){
        double screenSize = ScreenHelper.getScreenInches(c);
        if (screenSize >= NINE_INCHES){
            return 1500000;
        }
        if (screenSize >= SEVEN_INCHES){
            return 1200000;
        }
        return MIN_BITRATE;
    }

    /**
     * Screens of 6.0 inches or less count as limited; the bound is inclusive.
     */
    public static boolean isBitrateLimited(double screenSize){
        if (screenSize <= 6.0){
            return true;
        }
        return false;
    }

}
