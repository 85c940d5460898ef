/*
 * Turns API JSON into model objects through two Gson instances that call into each other. mGson,
 * returned by getGson, is the public one: most response types go through a
 * ResponseJsonDeserializer, whose own inner Gson applies the shared date format and tidies media
 * titles. The outer adapters then post-process the result, setting lock and upsell flags from the
 * login and shared-data state, sorting lists, or dropping offline PVRs. mediaGson does the plain
 * reflective parse that the title and season adapters start from. The constructor also registers
 * this helper with the LoginController.
 */
package com.sytafen.go.data.rest;

import android.app.Application;

import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.ExtraData;
import com.sytafen.go.data.model.ComponentData;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.Dates;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.EPGChannelEventDetials;
import com.sytafen.go.data.model.EPGChannelEventDetialsContainer;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.NoTimezoneDate;
import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.PvrList;
import com.sytafen.go.data.model.PvrRecording;
import com.sytafen.go.data.model.PvrRecordingList;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.Season;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.data.model.cms.ActionData;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.DataHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ApiGsonHelper {
    /**
     * Public parser built in the constructor; every custom adapter registered for the response
     * types lives here.
     */
    private Gson mGson;
    /**
     * Plain parser used inside adapters to avoid re-entering their own adapter. It is assigned
     * last in the constructor, but the adapters read it only at deserialization time, so it is set
     * by the time any JSON is parsed.
     */
    private Gson mediaGson;

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String DATE_FORMAT_NO_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * One formatter shared by every NoTimezoneDate parse. SimpleDateFormat keeps mutable state, so
     * its uses are synchronized on it. With no zone in the pattern, text is read in the device's
     * default time zone.
     */
    private static final SimpleDateFormat dateNoTimezoneFormatter = new SimpleDateFormat(DATE_FORMAT_NO_TIMEZONE);



    /**
     * The controllers and shared data passed in are captured by the adapters and queried on every
     * parse, so lock flags reflect the state at parse time, not at construction.
     */
    public ApiGsonHelper(final ApplicationSharedData applicationSharedData, final Application application,
                         final LoginController loginController, final TranslationController translationController,
                         GuestModeController guestModeController, AppConfigController appConfigController) {
        // Hands this helper to the login controller before the parsers exist; mGson is still null
        // until the constructor finishes.
        loginController.setApiGsonHelper(this);

        // GsonBuilder methods return the same builder, so the gsonBuilderEpisodeList and
        // gsonBuilderMediaList variables below all refer to this one builder.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(DeviceSettings.class, new ResponseJsonDeserializer<DeviceSettings>())
                .setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(ContentProviders.class, new ResponseJsonDeserializer<ContentProviders>())
                .registerTypeAdapter(User.class, new ResponseJsonDeserializer<User>())
                .registerTypeAdapter(ResumePlayback.class, new ResponseJsonDeserializer<ResumePlayback>());

        // Parses the list through the base deserializer, which sorts episodes and trims series
        // titles. It then marks each episode's lock state from the user's products, guest mode and
        // app config.
        ResponseJsonDeserializer<EpisodesList> episodesListDeserializer = new ResponseJsonDeserializer<EpisodesList>() {
            @Override
            public EpisodesList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                EpisodesList episodesList = super.deserialize(json, typeOfT, context);
                DataHelper.setLocksToMedia(episodesList.getEpisodeList(), applicationSharedData, loginController, guestModeController, appConfigController);
                return episodesList;
            }
        };

        GsonBuilder gsonBuilderEpisodeList = gsonBuilder.registerTypeAdapter(EpisodesList.class, episodesListDeserializer);

        ResponseJsonDeserializer<MediaList> mediaListDeserializer = new ResponseJsonDeserializer<MediaList>() {
            @Override
            public MediaList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                MediaList mediaList = super.deserialize(json, typeOfT, context);
                DataHelper.setLocksToMedia(mediaList.getMedia(), applicationSharedData, loginController, guestModeController, appConfigController);
                return mediaList;
            }
        };

        GsonBuilder gsonBuilderMediaList = gsonBuilderEpisodeList.registerTypeAdapter(MediaList.class,
                mediaListDeserializer);

        // A single Media gets the same title handling in the inner parser and then its lock state,
        // like the items of a list.
        ResponseJsonDeserializer<Media> mediaDeserializer = new ResponseJsonDeserializer<Media>() {
            @Override
            public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Media media = super.deserialize(json, typeOfT, context);
                DataHelper.setLocksToMedia(media, applicationSharedData, loginController, guestModeController, appConfigController);
                return media;
            }
        };





        // Each EPG adapter below computes locked by checking the event's required products against
        // the user's "user_products". It then flags whether an upsell offer applies, using the
        // stored upsell list.
        mGson = gsonBuilderMediaList
                .registerTypeAdapter(Media.class, mediaDeserializer)
                .registerTypeAdapter(EPGEvent.class, new ResponseJsonDeserializer<EPGEvent>() {

                    @Override
                    public EPGEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        EPGEvent epgEvent = super.deserialize(json, typeOfT, context);
                        List<UserProduct> userProducts = loginController.getProducts("user_products");
                        epgEvent.setLocked(DataHelper.isEpgEventLocked(epgEvent.getUserProducts(), userProducts, applicationSharedData));
                        epgEvent.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(applicationSharedData.getUpsalelList(), epgEvent));
                        return epgEvent;
                    }
                })
                .registerTypeAdapter(EPGEventList.class, new ResponseJsonDeserializer<EPGEventList>() {

                    @Override
                    public EPGEventList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        EPGEventList epgEvents = super.deserialize(json, typeOfT, context);
                        List<UserProduct> userProducts = loginController.getProducts("user_products");
                        // A null list is returned as is and its loop is skipped.
                        if (epgEvents != null) {
                            for (EPGEvent epgEvent : epgEvents.getEPGEvents()) {
                                epgEvent.setLocked(DataHelper.isEpgEventLocked(epgEvent.getUserProducts(), userProducts, applicationSharedData));
                                epgEvent.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(applicationSharedData.getUpsalelList(), epgEvent));
                            }
                        }

                        return epgEvents;
                    }
                })
                .registerTypeAdapter(PvrList.class, new ResponseJsonDeserializer<PvrList>())
                .registerTypeAdapter(PvrList.class, new ResponseJsonDeserializer<PvrList>() {
                    @Override
                    public PvrList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Removes PVRs that report offline, so a list of three devices with one
                        // offline comes back with two.
                        PvrList pvrList = super.deserialize(json, typeOfT, context);
                        Iterator<Pvr> iterator = pvrList.getPVRs().iterator();
                        while (iterator.hasNext()) {
                            Pvr pvr = iterator.next();
                            if (!pvr.isOnline()) {
                                iterator.remove();
                            }
                        }
                        return pvrList;
                    }
                })
                .registerTypeAdapter(PvrRecording.class, new ResponseJsonDeserializer<PvrRecording>())
                .registerTypeAdapter(PvrRecordingList.class, new ResponseJsonDeserializer<PvrRecordingList>())
                .registerTypeAdapter(Seasons.class, new ResponseJsonDeserializer<Seasons>() {
                    @Override
                    public Seasons deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        final Seasons seasons = super.deserialize(json, typeOfT, context);
                        // Sorts seasons in place by Season's natural ordering before callers see
                        // them.
                        Collections.sort(seasons.getMySeasons());
                        return seasons;
                    }
                })
                .registerTypeAdapter(Season.class, new JsonDeserializer<Season>() {

                    @Override
                    public Season deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Parses through mediaGson so this adapter is not called again for the
                        // same value. The title becomes the translated label, a space, and the
                        // season number, for example the label followed by " 2" for season 2.
                        final Season season = mediaGson.fromJson(json, typeOfT);
                        season.setTitle(translationController.getStringForKeyId(R.string.ASE_TXT05) + " " + season.getSeasonNumber());
                        return season;
                    }
                })
                .registerTypeAdapter(EPGChannelEventDetialsContainer.class, new ResponseJsonDeserializer<EPGChannelEventDetialsContainer>() {

                    @Override
                    public EPGChannelEventDetialsContainer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        EPGChannelEventDetialsContainer epgChannelEventDetialsContainer = super.deserialize(json, typeOfT, context);

                        List<UserProduct> userProducts = loginController.getProducts("user_products");

                        // For each channel, events are first sorted by EPGEvent's natural ordering
                        // and then flagged; channels whose event list is null are skipped.
                        for (EPGChannelEventDetials epgChannelEventDetials : epgChannelEventDetialsContainer.getEPGChannelEventDetialsList()) {
                            if (epgChannelEventDetials.getEvents() != null) {
                                Collections.sort(epgChannelEventDetials.getEvents());

                                for (EPGEvent epgEvent : epgChannelEventDetials.getEvents()) {
                                    epgEvent.setLocked(DataHelper.isEpgEventLocked(epgEvent.getUserProducts(), userProducts, applicationSharedData));
                                    epgEvent.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(applicationSharedData.getUpsalelList(), epgEvent));
                                }
                            }
                        }

                        return epgChannelEventDetialsContainer;
                    }
                })
                .registerTypeAdapter(
                        ExtraData.class,
                        (JsonDeserializer<ExtraData>) (json, typeOfT, context) -> new ExtraData(parseFormatedData(json.getAsString(), "=", "\n"))
                )
                .registerTypeAdapter(
                        ActionData.class,
                        (JsonDeserializer<ActionData>) (json, typeOfT, context) -> new ActionData(parseFormatedData(json.getAsString(), "=", ";"), json.getAsString())
                )
                .registerTypeAdapter(
                        ComponentData.class,
                        (JsonDeserializer<ComponentData>) (json, typeOfT, context) -> new ComponentData(json.getAsString())
                )
                .registerTypeAdapter(
                        NoTimezoneDate.class,
                        (JsonDeserializer<NoTimezoneDate>) (json, typeOfT, context) -> {
                            // If the text does not match the no-timezone pattern, the error is
                            // logged and the field is left null rather than failing the whole
                            // response.
                            try {
                                synchronized (dateNoTimezoneFormatter) {
                                    return new NoTimezoneDate(dateNoTimezoneFormatter.parse(json.getAsString()).getTime());
                                }
                            } catch (ParseException e) {
                                Timber.e(e, null);
                                return null;
                            }
                        }
                )
                .create();


        // Only Dates has a custom adapter here. The rest of the media JSON is parsed with Gson's
        // defaults and no date format.
        mediaGson = new GsonBuilder()
                        .registerTypeAdapter(Dates.class, new JsonDeserializer<Dates>() {
                            // Dates values are parsed with the timezone-offset format, which
                            // mediaGson itself does not set.
                            Gson datesGson = new GsonBuilder()
                                    .setDateFormat(DATE_FORMAT)
                                    .create();

                            @Override
                            public Dates deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                return datesGson.fromJson(json, typeOfT);
                            }
                        }).create();
    }



    /**
     * Base adapter for response types. A new inner Gson is built per instance, and any subclass
     * that calls super gets its media title handling and episode sorting. As an inner class it
     * reaches mediaGson only when deserialize runs.
     */
    class ResponseJsonDeserializer<T extends BaseResponse> implements JsonDeserializer<T> {

        private Gson responseGson = new GsonBuilder().setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(Media.class, new JsonDeserializer<Media>() {

                    @Override
                    public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Catch-up items keep the original title in fullTitle while title becomes
                        // the parsed short form. The series check that follows does the same with
                        // the series parser; it runs second, so it wins when both flags are set.
                        final Media media = mediaGson.fromJson(json, typeOfT);
                        if(media.isCatchUp()) {
                            media.setFullTitle(media.getTitle());
                            media.setTitle(DataHelper.parseCatchUpTitle(media.getTitle()));
                        }

                        if(media.isSeries()) {
                            media.setFullTitle(media.getTitle());
                            media.setTitle(DataHelper.parseSeriesTitle(media.getTitle()));
                        }

                        return media;
                    }
                })
                .registerTypeAdapter(EpisodesList.class, new JsonDeserializer<EpisodesList>() {

                    @Override
                    public EpisodesList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                       // Only series episodes get their titles trimmed. The whole list is then
                       // sorted in place by episode number.
                       final EpisodesList list = mediaGson.fromJson(json, typeOfT);

                        for(Media media : list.getEpisodeList()) {
                            if(media.isSeries()) {
                                media.setFullTitle(media.getTitle());
                                media.setTitle(DataHelper.parseSeriesTitle(media.getTitle()));
                            }
                        }

                        Collections.sort(list.getEpisodeList(), new EpisodeComparator());
                        return list;
                    }
                })
                .create();

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Ignores the outer context, so nested types are handled only by this inner Gson's
            // adapters and defaults, not by mGson's.
            return responseGson.fromJson(json, typeOfT);
        }



    }

    /**
     * Orders media ascending by the episode number held in each item's season object, using that
     * value's compareTo.
     */
    class EpisodeComparator implements Comparator<Media> {
        @Override
        public int compare(Media o1, Media o2) {
            return o1.getSeason().getEpisodeNumber().compareTo(o2.getSeason().getEpisodeNumber());
        }
    }

    /**
     * The parser callers should use for API responses.
     */
    public Gson getGson() {
        return mGson;
    }


    /**
     * Turns a delimited key/value string into a map; ExtraData uses "=" with newline separators,
     * and ActionData uses "=" with ";". Both patterns are passed to String.split as regular
     * expressions. For example, "a=1;b=2;c" with "=" and ";" gives {a=1, b=2}.
     */
    private HashMap<String, String> parseFormatedData(String data, String attribution, String divider) {
        String[] dataList = data.split(divider);
        HashMap<String, String> map = new HashMap<>();
        for (String keyPair : dataList) {
            String[] entry = keyPair.split(attribution);
            // Only pieces that split into exactly two parts are kept, so "c" and "x=y=z" are
            // dropped. A repeated key keeps its last value, and empty input yields an empty map.
            if (entry.length == 2)
                map.put(entry[0], entry[1]);
        }
        return map;
    }

}
