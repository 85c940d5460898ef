package session;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import analytics.AnalyticsData;
import util.Logger2;
import util.ParseUtils;
import util.Version;

/**
 * Parser for VMAP/VAST documents.
 */
public abstract class AdBuilders
{
    /**
     * The lowest VAST version accepted; the VAST start tag is checked against it.
     */
    private static final Version supportedVersion =  new Version("4.2");

    /**
     * Compiled pattern used to find the streamID from the URL.
     */
    private static final Pattern streamIdPattern = Pattern.compile("yo.p.si=([^&]+)");

    static Pattern getStreamIdPattern()
    {
        return streamIdPattern;
    }

    /**
     * Parse the associated VMAP document.
     *
     * @param vastXML the VMAP document as a byte array
     * @return the parsed data, or null if the parse failed
     */
    public static AnalyticsData parseVmap(final byte[] vastXML, final AdSession adSession)
    {
        return parseVmapInternal(vastXML, true, adSession);
    }

    /**
     * Parse the associated VMAP document.
     *
     * @param vastXML the VMAP document as a byte array
     * @return the parsed data, or null if the parse failed
     */
    public static AnalyticsData parseVmapInternal(
        final byte[] vastXML, final boolean vmapMode, final AdSession adSession)
    {
        try
        {
            // vastXML must be non-null; the ByteArrayInputStream constructor throws
            // NullPointerException otherwise.
            final ByteArrayInputStream xmlBytes = new ByteArrayInputStream(vastXML);
            final XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(xmlBytes, "UTF-8");

            final VastHandler handler = new VastHandler(adSession, vmapMode);

            // One map is passed to every startElement and cleared afterwards. Anything that keeps
            // the map reference instead of its contents will see it emptied.
            final HashMap<String, String> attrMap = new HashMap<String, String>(3);

            // loop until we have determined the VAST document is not valid or the end of document is reached
            for (int eventType = xpp.getEventType(); handler.valid && eventType != XmlPullParser.END_DOCUMENT;
                 eventType = xpp.next())
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:

                        String name = xpp.getName();

                        // If start element then read attribute map:
                        for (int i = 0; i < xpp.getAttributeCount(); i++)
                            attrMap.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));

                        // Pass the start element event to the handler:
                        handler.startElement(name, attrMap);

                        // Clear out the attributes map ready for next element:
                        attrMap.clear();
                        break;

                    case XmlPullParser.END_TAG:
                        name = xpp.getName();

                        handler.endElement(name);
                        break;

                    case XmlPullParser.TEXT:
                        final String text = xpp.getText();

                        handler.characters(text);
                        break;
                }
            }

            // The VMAP check comes first, so a document without a vmap:VMAP element is reported as
            // not VMAP even when it is otherwise valid. An invalid version was already reported in
            // startElement, so it is only logged here.
            if (!handler.vmapFound)
            {
                Logger2.warn(AdConstants.describeCaller(), "Failed to parse document: VMAP not found");
                adSession.getAdSystem().report(new AdErrors.ErrorEvent(null, "Document is not VMAP"));
                return null;
            }

            if (handler.valid)
            {
                return new AnalyticsData(handler, vastXML);
            }

            Logger2.warn(AdConstants.describeCaller(), "Failed to parse document: VAST not valid");
        }
        catch (XmlPullParserException | IOException e)
        {
            Logger2.error(AdConstants.describeCaller(), "Failed to parse VMAP", e);
            adSession.getAdSystem().report(new AdErrors.ErrorEvent(null, "XML is not well-formed"));
        }

        return null;
    }

    /**
     * Pull parser event handler for VMAP/VAST documents.
     */
    public static class VastHandler
    {
        // flags that indicate parser is within a particular element type
        private boolean inExtension;
        private boolean inCreativeExtension;
        private boolean inCompanionAds;

        // ad break containers
        /**
         * List of linear ad breaks as populated by the XML parser.
         */
        public final List linearAds;
        /**
         * List of non linear ad breaks as populated by the XML parser.
         */
        public final List nonLinearAds;
        /**
         * List of display ad breaks as populated by the XML parser.
         */
        public final List displayAds;

        // generic
        private String text;
        private boolean valid;

        private long earlyReturn;

        // Used to collect stream info from vmap and make available in the session.
        private boolean vmapFound;
        final StreamInfo streamInfo;

        // States for the various parse levels, these are setup at the start element and used to accumulate values as they
        // are parsed, and then used to create the various objects.
        final AdBreakState adBreak;
        final AdState ad;
        final NonLinearState nonLinearState;
        final CreativeState creativeState;
        final CompanionState companionState;
        private FallbackImageState fallbackImage;
        final IconState iconState;
        private final AdSession listener;
        private final boolean vmapMode;

        /**
         * Constructor
         */
        VastHandler(final AdSession adSession, final boolean vmapMode)
        {
            super();
            text = null;
            valid = true;
            earlyReturn = 0;
            vmapFound = false;

            streamInfo = new StreamInfo();
            adBreak = new AdBreakState();
            ad = new AdState();
            nonLinearState = new NonLinearState();
            creativeState = new CreativeState();
            companionState = new CompanionState();
            iconState = new IconState();
            linearAds = new ArrayList();
            nonLinearAds = new ArrayList();
            displayAds = new ArrayList();

            listener = adSession;
            this.vmapMode = vmapMode;
        }

        /**
         * End an element within an extension, moving finished elements into their parent.
         *
         * @param localName  of the element.
         */
        private void endExtensionText(final String localName)
        {
            if (inExtension)
                endAdExtension(localName);
            else
                endCreativeExtension(localName);
        }

        /**
         * End an element within an ad level extension.
         *
         * @param localName of the element.
         */
        private void endAdExtension(final String localName)
        {
            // The stack holds the Extensions wrapper at index 0 and the open Extension at index 1,
            // with deeper children above. At size 2 every nested child has already been popped, so
            // this end tag closes the Extension itself: it is folded into the wrapper and
            // extension mode ends. Deeper end tags pop only when they match the name on top of the
            // stack.
            final int size = ad.adExtensions.size();

            if (size == 2)
            {
                popExtension(true, true);
                inExtension = false;
                return;
            }

            if (size > 0 && localName.equals(((XmlElement)ad.adExtensions.get(size - 1)).getName()))
                popExtension(true, true);
        }

        /**
         * End an element within a creative level extension.
         *
         * @param localName of the element.
         */
        private void endCreativeExtension(final String localName)
        {
            // Same stack rule as endAdExtension, but index 0 is the CreativeExtensions wrapper.
            // Inside CompanionAds a separate stack is used so companion extensions stay apart from
            // creative ones.
            List list;

            if (ad.creativeType == CreativeType.COMPANION && inCompanionAds)
                list = creativeState.companionExtensions;
            else
                list = creativeState.extensions;

            final int size = list.size();

            if (size == 2)
            {
                popExtension(false, true);
                inCreativeExtension = false;
                return;
            }

            if (size > 0 && localName.equals(((XmlElement)list.get(size - 1)).getName()))
                popExtension(false, true);
        }

        /**
         * Add an HTML resource.
         */
        private void addHtmlResource()
        {
            // Being inside an Icon is inferred from iconState.attributes being non-empty. It is
            // filled at the Icon start tag and cleared by finishIcon. An Icon whose attributes are
            // all empty therefore sends its resources to the creative.
            if (iconState.attributes.isEmpty())
                creativeState.staticResources.add(new AdResource(getText(), creativeState.xmlEncoded));
            else
                iconState.resources.add(new AdResource(getText(), iconState.xmlEncoded));
        }

        /**
         * Add an IFrame resource.
         */
        private void addIFrameResource()
        {
            if (iconState.attributes.isEmpty())
                creativeState.staticResources.add(new AdResource(getText()));
            else
                iconState.resources.add(new AdResource(getText()));
        }

        /**
         * End an Icon element.
         */
        private void finishIcon()
        {
            ClickThrough clickThrough = null;

            if (!TextUtils.isEmpty(iconState.clickThrough) || !iconState.clickTrackings.isEmpty())
            {
                if (TextUtils.isEmpty(iconState.clickThrough))
                {
                    clickThrough = new ClickThrough(null, null, iconState.clickTrackings);
                }
                else
                {
                    clickThrough = new ClickThrough(iconState.clickThrough, iconState.viewTrackings,
                                                    iconState.clickTrackings);
                }
            }

            final Icon icon =
                new Icon(iconState.attributes, iconState.resources, clickThrough, iconState.fallbackImages, listener);

            if (icon.isValid())
                creativeState.icons.add(icon);
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid Icon");

            // iconState is reset whether or not the icon was kept. This also ends the Icon context
            // used to route resources.
            iconState.reset();
        }

        /**
         * Finish parsing an IconClickFallback Image.
         */
        private void finishIconFallbackImage()
        {
            final IconClickFallback fallback =
                new IconClickFallback(fallbackImage.resources, fallbackImage.altText, fallbackImage.resource);

            if (fallback.hasContent())
                iconState.fallbackImages.add(fallback);
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid IconClickFallbackImage");

            // Clearing the fallback state ends the fallback context, so later AltText and
            // StaticResource elements go back to the icon or creative.
            fallbackImage = null;
        }

        /**
         * Finish parsing an Icon Click Tracking URL.
         */
        private void addIconClickTracking()
        {
            if (!TextUtils.isEmpty(getText()))
                iconState.viewTrackings.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Icon click tracking URL");
        }

        /**
         * Finish parsing an Icon View Tracking URL.
         */
        private void addIconViewTracking()
        {
            if (!TextUtils.isEmpty(getText()))
                iconState.clickTrackings.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Icon view tracking URL");
        }

        /**
         * Finish parsing an impression for an ad, this is from the main vast ad level, not the ad integration.
         *
         * @param eventType impression type
         */
        private void addImpression(final String eventType)
        {
            if (!TextUtils.isEmpty(getText()))
            {
                if (ad.impression == null)
                {
                    ad.impression = new TrackingEvent(eventType, getText(), adBreak.breakId, ad.getMediaId());
                }
                else
                {
                    ad.impression.addUrl(getText());
                }
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Impression");
            }
        }

        /**
         * Set an interactive file.
         */
        private void setInteractiveFile()
        {
            // This is a location (URL) for an executable file (vpaid file)
            creativeState.interactiveFile = getText();
        }

        /**
         * Finish parsing an impression for a creative.
         *
         */
        private void addCreativeImpression()
        {
            if (creativeState.impression == null)
            {
                creativeState.impression =
                    new TrackingEvent(creativeState.eventName, getText(), adBreak.breakId, ad.getMediaId());
            }
            else
            {
                creativeState.impression.addUrl(getText());
            }
        }

        /**
         * Finish parsing an Executable JavaScript.
         */
        private void finishJavaScriptResource()
        {
            if (ad.apiFramework != null && ad.browserOptional != null)
            {
                final Property jsResource =
                    new Property("JavaScriptResource", getText(), "apiFramework", ad.apiFramework);
                jsResource.addAttribute("browserOptional", ad.browserOptional);

                ad.executableResources.add(jsResource);
            }

            // The attributes are cleared whether or not the resource was kept, so the next
            // JavaScriptResource or ExecutableResource cannot inherit them. A resource without
            // both attributes is dropped.
            ad.apiFramework = null;
            ad.browserOptional = null;
        }

        /**
         * Finish parsing a linear creative.
         */
        private void finishLinear()
        {
            ClickThrough clickThrough = null;

            if (!TextUtils.isEmpty(creativeState.clickThrough) || !creativeState.customClicks.isEmpty())
            {
                // Custom clicks without a ClickThrough URL still give a ClickThrough, but the
                // click trackings are not passed to it.
                if (TextUtils.isEmpty(creativeState.clickThrough))
                {
                    clickThrough = new ClickThrough(null, null, creativeState.customClicks);
                }
                else
                {
                    clickThrough = new ClickThrough(creativeState.clickThrough, creativeState.clickTrackings,
                                                    creativeState.customClicks);
                }
            }

            InteractiveCreative iCreative = null;

            // Any InteractiveCreativeFile leaves at least a variableDuration attribute here, so an
            // InteractiveCreative is attempted. It is dropped when hasSource() fails.
            if (!creativeState.creativeAttributes.isEmpty())
            {
                iCreative = new InteractiveCreative(creativeState.interactiveFile, creativeState.creativeAttributes,
                                                    listener, creativeState.impression);

                if (!iCreative.hasSource())
                {
                    Logger2.debug(AdConstants.describeCaller(), "Discarding invalid InteractiveCreative");
                    iCreative = null;
                }
            }

            final LinearCreative linear = new LinearCreative(creativeState, clickThrough, iCreative, listener);

            if (linear.hasDuration())
                ad.linearCreative = linear;
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid LinearCreative");

            // Only the per-element state is reset here. The creative's ids, sequence,
            // UniversalAdIds and extension stack last until the Creative end tag calls resetAll.
            creativeState.reset();
        }

        /**
         * Set a media file url.
         */
        private void setMediaFileUrl()
        {
            creativeState.mediaFileUrl = getText();
        }

        /**
         * Finish parsing a nonlinear creative.
         */
        private void finishNonLinear()
        {
            ClickThrough clickThrough = null;

            if (!TextUtils.isEmpty(creativeState.clickThrough))
            {
                clickThrough =
                    new ClickThrough(creativeState.clickThrough, creativeState.clickTrackings, null);
            }

            final NonLinearCreative nonLinear =
                new NonLinearCreative(creativeState, clickThrough, creativeState.staticResources, listener);

            if (nonLinear.isValid())
            {
                nonLinear.setWrapper(ad.nonLinear);
                nonLinearState.ads.add(nonLinear);
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid NonLinear");
            }

            creativeState.reset();
        }

        /**
         * Finish parsing an NonLinear Click Tracking URL.
         */
        private void addNonLinearClickTracking()
        {
            if (!TextUtils.isEmpty(getText()))
                creativeState.clickTrackings.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Nonlinear click tracking URL");
        }

        /**
         * Finish parsing Pricing property.
         */
        private void finishPricing()
        {
            if (!TextUtils.isEmpty(getText()))
            {
                final Property pricing = new Property("Pricing", getText(), "currency", ad.pricingCurrency);
                pricing.addAttribute("model", ad.pricingModel);

                if (TextUtils.isEmpty(ad.pricingCurrency) || TextUtils.isEmpty(ad.pricingModel))
                    Logger2.debug(AdConstants.describeCaller(), "Discarding invalid Pricing property");
                else
                    ad.adDetails.add(pricing);
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Pricing property");
            }
        }

        /**
         * Finish parsing a static resource url.
         */
        private void finishStaticResource()
        {
            // The most specific open context wins: an IconClickFallbackImage first, then an Icon,
            // then the creative. Fallback images always prefetch. A resource that fails isValid in
            // any context falls through to the log below.
            if (fallbackImage != null)
            {
                final AdResource resource = new AdResource(getText(), fallbackImage.creativeType);
                resource.setPrefetchEnabled(true); // fallback images are always prefetched

                if (resource.isValid())
                {
                    // Any earlier fallback resource is replaced, so only the last valid
                    // StaticResource of a fallback image is kept.
                    fallbackImage.resource = resource;
                    return;
                }
            }
            else if (!iconState.attributes.isEmpty())
            {
                final AdResource resource = new AdResource(getText(), iconState.creativeType);

                if (resource.isValid())
                {
                    iconState.resources.add(resource);
                    return;
                }
            }
            else
            {
                final AdResource resource = new AdResource(getText(), creativeState.staticCreativeType);

                if (resource.isValid())
                {
                    creativeState.staticResources.add(resource);
                    return;
                }
            }

            Logger2.debug(AdConstants.describeCaller(), "Discarding invalid StaticResource");
        }

        /**
         * Finish parsing a tracking url.
         */
        private void finishTracking()
        {
            if (TextUtils.isEmpty(getText()))
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty tracking URL");
                return;
            }
            
            // java.net.URL throws for a value with no protocol, or with a protocol the runtime has
            // no handler for. That catches relative or garbled URLs before they are stored.
            try
            {
                // called just to test for valid format
                new URL(getText());
            }
            catch (final MalformedURLException e)
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid tracking URL " + getText());
                listener.getAdSystem().report(
                    new AdErrors.ErrorEvent(null, "Invalid tracking URL", "Bad tracking url:" + getText() + " event:" +
                                                                          creativeState.eventName));
                return;
            }

            Map eventMap = null;

            // Verification events are checked first, so they go to the current verification
            // whatever the creative type. Every route that does not match leaves eventMap null,
            // and the URL is dropped without a log.
            if (TrackingEvent.isVerificationNotExecuted(creativeState.eventName))
            {
                eventMap = ad.verificationEvents;
            }
            else if (ad.creativeType == CreativeType.LINEAR)
            {
                eventMap = getLinearTrackingMap();
            }
            else if (ad.creativeType == CreativeType.COMPANION &&
                     TrackingEvent.isCreativeView(creativeState.eventName))
            {
                eventMap = creativeState.companionEvents;
            }
            else if (ad.creativeType == CreativeType.NONLINEAR)
            {
                eventMap = getNonLinearTrackingMap();
            }

            if (eventMap != null)
                addTrackingUrl(eventMap);
        }

        /**
         * Add the current text as a tracking url for the current event, creating the event if needed.
         *
         * @param eventMap map of event name to tracking event.
         */
        private void addTrackingUrl(final Map eventMap)
        {
            final TrackingEvent trackingEvent = (TrackingEvent)eventMap.get(creativeState.eventName);

            if (trackingEvent == null)
            {
                // progress events are stored under their full name but typed as "progress"
                final TrackingEvent newEvent = creativeState.eventName.contains("progress")
                    ? new TrackingEvent("progress", getText(), adBreak.breakId, ad.getMediaId())
                    : new TrackingEvent(creativeState.eventName, getText(), adBreak.breakId, ad.getMediaId());
                eventMap.put(creativeState.eventName, newEvent);
            }
            else
            {
                trackingEvent.addUrl(getText());
            }
        }

        /**
         * Finish parsing an UniversalAdId value.
         */
        private void addUniversalAdId()
        {
            if (!TextUtils.isEmpty(getText()))
            {
                creativeState.universalAdIds.add(
                    new Property("UniversalAdId", getText(), "idRegistry", creativeState.idRegistry));
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty UniversalAdId URL");
            }
        }

        /**
         * Finish an AdVerification.
         */
        private void finishVerification()
        {
            final AdVerification verification = new AdVerification(ad);

            if (verification.isValid())
                ad.verifications.add(verification);
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid AdVerification");

            // Fresh instances replace the per-verification collections rather than clearing them,
            // so nothing built from the previous ones is emptied. The vendor is overwritten at the
            // next Verification start tag.
            ad.verificationEvents = new HashMap();
            ad.executableResources = new ArrayList();
            ad.verificationParameters = null;
        }

        /**
         * Finish parsing an viewable impression for an ad, this is from the main vast ad level, not the ad integration.
         *
         * @param eventType viewable impression type
         */
        private void addViewableImpression(final String eventType)
        {
            if (!TextUtils.isEmpty(getText()))
            {
                TrackingEvent viewableImpression;

                if ((viewableImpression = (TrackingEvent)ad.viewableImpressions.get(eventType)) == null)
                {
                    viewableImpression =
                        new TrackingEvent(eventType, getText(), adBreak.breakId, ad.getMediaId());
                    ad.viewableImpressions.put(eventType, viewableImpression);
                }
                else
                {
                    viewableImpression.addUrl(getText());
                }
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty ViewableImpression URL");
            }
        }

        /**
         * Finish parsing a ad break.
         */
        private void finishAdBreak()
        {
            // Only in VMAP mode is the raw offset of a linear break passed through the session's
            // getTimeAt with the position attribute. Breaks of other types, and all breaks in
            // non-VMAP mode, keep the value parsed from timeOffset.
            if (adBreak.breakType == AdBreak.BreakType.LINEAR && vmapMode)
            {
                // Calculate an 'offset' when VMAP mode.
                adBreak.startOffset = listener.getTimeAt(adBreak.startOffset, adBreak.position);
            }

            final AdBreak advertBreak =
                new AdBreak(adBreak.startOffset, adBreak.duration, adBreak.position, adBreak.tracking,
                            adBreak.breakType, adBreak.breakId, null, adBreak.adTagUri);

            if (!adBreak.ads.isEmpty())
                advertBreak.addAdverts(adBreak.ads);

            advertBreak.attachSession(listener);

            if (advertBreak.isValid())
            {
                switch (advertBreak.getBreakType())
                {
                    case LINEAR:
                        linearAds.add(advertBreak);
                        break;

                    case NONLINEAR:
                        nonLinearAds.add(advertBreak);
                        break;

                    case DISPLAY:
                        displayAds.add(advertBreak);
                        break;
                }
            }
            // else if we have an early return time, then assign this instead
            else if (adBreak.earlyReturnTime != 0)
            {
                earlyReturn = adBreak.earlyReturnTime;
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty ad break");
                // This must run before adBreak.reset() below, because it reads adBreak.breakId and
                // adBreak.timeOffset for the error text.
                validateAdBreak(advertBreak);
            }

            adBreak.reset();
        }

        /**
         * Finish parsing a ad vmap tracking events.
         */
        private void finishVmapTracking()
        {
            // Only break-level event names are accepted. Accepted URLs are grouped per event, with
            // an empty media id.
            if (TrackingEvent.isBreakEvent(adBreak.event) == false)
            {
                Logger2.log(64, AdConstants.describeCaller(),
                            "Discarding invalid vmap:Tracking event");
                return;
            }
            else if (!TextUtils.isEmpty(getText()))
            {
                final TrackingEvent trackingEvent = (TrackingEvent)adBreak.tracking.get(adBreak.event);

                if (trackingEvent == null)
                {
                    adBreak.tracking.put(adBreak.event,
                                              new TrackingEvent(adBreak.event, getText(),
                                                                adBreak.breakId, ""));
                }
                else
                {
                    trackingEvent.addUrl(getText());
                }
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty VMAP tracking URL");
            }
        }

        /**
         * Read values from the ad attribute map.
         *
         * @param attrs map of attribute key to value pairs for the ad element.
         */
        private void readAdAttributes(final HashMap<String, String> attrs)
        {
            ad.id = attrs.get("id");
            // Zero is used when parseInteger returns null for a missing or unparseable sequence.
            final Integer sequence = ParseUtils.parseInteger(attrs.get("sequence"));
            ad.sequence = sequence != null ? sequence : 0;
            ad.adType = attrs.get("adType");

            // ads outside a linear break are marked as non linear
            if (adBreak.breakType != AdBreak.BreakType.LINEAR)
                ad.nonLinear = true;
        }

        /**
         * Read values from the ad system attribute map.
         *
         * @param attrs map of attribute key to value pairs for the ad system element.
         */
        private void readAdSystemAttributes(final HashMap<String, String> attrs)
        {
            String id = attrs.get("id");
            String creativeId = attrs.get("creativeId");
            String adSystemName = attrs.get("AdSystem");
            id = TextUtils.isEmpty(id) ? "" : id;
            creativeId = TextUtils.isEmpty(creativeId) ? "" : creativeId;
            adSystemName = TextUtils.isEmpty(adSystemName) ? "" : adSystemName;

            final AdLineage adSystem = new AdLineage(id, creativeId, adSystemName);

            // Each AdWrapper node adopts the previous one as its child, so the node read last
            // becomes the root. For example, wrappers A then B give B with child A. Missing or
            // empty attributes are stored as "".
            if (ad.adSystem != null)
                adSystem.setChild(ad.adSystem);

            ad.adSystem = adSystem;
        }

        /**
         * Read values from the creative attribute map.
         *
         * @param attrs map of attribute key to value pairs for the creative element.
         */
        private void readCreativeAttributes(final HashMap<String, String> attrs)
        {
            creativeState.adId = attrs.get("adId");
            creativeState.id = attrs.get("id");
            final Integer sequence = ParseUtils.parseInteger(attrs.get("sequence"));
            
            creativeState.sequence =  sequence != null ? sequence : 0;
        }

        /**
         * Update state trackers when starting an extension. Only extensions that are not internal or verification
         * related are handled.
         *
         * @param localName  name of extension element.
         * @param attrs map of attribute key/values.
         */
        private void startCreativeExtension(final String localName, final HashMap<String, String> attrs)
        {
            final String type = attrs.get("type") != null ? attrs.get("type") : "";
            
            if (!type.contains("com.yospace") && !type.contains("AdVerifications"))
            {
                inCreativeExtension = true;
                addExtension(new XmlElement(localName, attrs));
            }
        }

        /**
         * Update state trackers when starting an extension at ad level. Only extensions that are not internal
         * or verification related are handled.
         *
         * @param localName  name of extension element.
         * @param attrs map of attribute key/values.
         */
        private void startExtension(final String localName, final HashMap<String, String> attrs)
        {
            // Filtered extensions do not enter extension mode. Their children therefore reach the
            // normal dispatch below; for example, an ad break extension element inside such an
            // Extension is still read by readAdBreakExtension.
            final String type = attrs.get("type") != null ? attrs.get("type") : "";

            if (!type.contains("com.yospace") && !type.contains("AdVerifications"))
            {
                inExtension = true;
                ad.adExtensions.add(new XmlElement(localName, attrs));
            }
        }

        /**
         * Add an extension at companion or creative ad levels.
         *
         * @param extension our internal representation of an xml extension.
         */
        private void addExtension(final XmlElement extension)
        {
            // creativeType stays COMPANION after CompanionAds closes, until the next Linear or
            // NonLinearAds or the ad reset. inCompanionAds is checked as well, so later extensions
            // do not land on the companion stack.
            if (ad.creativeType != CreativeType.COMPANION || !inCompanionAds)
            {
                creativeState.extensions.add(extension);
            }
            else
            {
                // within CompanionAds the extension is kept at the companion level
                creativeState.companionExtensions.add(extension);
            }
        }

        /**
         * Handle an xml element based on the context we are currently in.
         *
         * @param localName  element name.
         * @param attrs attribute key/values.
         */
        private void handleNestedElement(final String localName, final HashMap<String, String> attrs)
        {
            if (inExtension)
                ad.adExtensions.add(new XmlElement(localName, attrs));
            else if (inCreativeExtension)
                addExtension(new XmlElement(localName, attrs));
        }

        /**
         * Check a linear ad break has valid starting time and contains at least one
         * ad or tracking event.
         *
         * @param advertBreak to check for validation
         */
        private void validateAdBreak(final AdBreak advertBreak)
        {
            if (AdBreak.BreakType.LINEAR == advertBreak.getBreakType())
            {
                if (advertBreak.getStartTime() == -1L)
                    listener.getAdSystem().report(
                        new AdErrors.ErrorEvent(adBreak.breakId, "Invalid start time",
                                                "Invalid start time: " + adBreak.timeOffset));

                if (advertBreak.getAdverts().isEmpty() && advertBreak.getAttachments().isEmpty())
                    listener.getAdSystem().report(
                        new AdErrors.ErrorEvent(adBreak.breakId, "No adverts or tracking",
                                                "Empty ad break at offset: " + adBreak.timeOffset + ")"));
            }
        }

        /**
         * Update the state trackers with HTML Resource attributes.
         *
         * @param attrs HTML Resource attributes.
         */
        private void readHtmlResourceAttributes(final HashMap<String, String> attrs)
        {
            final String xmlEncoded = attrs.get("xmlEncoded");

            // the attribute may be given as "true" or "1"
            final boolean isXmlEncoded =
                "true".equalsIgnoreCase(xmlEncoded) || "1".equals(xmlEncoded);

            if (iconState.attributes.isEmpty())
                creativeState.xmlEncoded = isXmlEncoded;
            else
                iconState.xmlEncoded = isXmlEncoded;
        }

        /**
         * Check the vast version is supported by this library.
         *
         * @param ver version of the VAST document as defined in the element attributes.
         * @return true if the version is at least the supported version.
         */
        private static boolean isVastVersionSupported(final String ver)
        {
            // A version that Version rejects with IllegalArgumentException counts as unsupported,
            // as does one that compares below supportedVersion.
            try
            {
                final Version version = new Version(ver);
                return version.compareTo(supportedVersion) >= 0;
            }
            catch (IllegalArgumentException e)
            {
                return false;
            }
        }

        /**
         *  Update the state trackers with Pricing attributes.
         *
         * @param attrs element attributes
         */
        private void readPricingAttributes(final HashMap<String, String> attrs)
        {
            final String pricingModel = attrs.get("model");

            // Always convert
            if (pricingModel != null)
                ad.pricingModel = pricingModel.toUpperCase();
            else
                ad.pricingModel = "";

            ad.pricingCurrency = attrs.get("currency");
        }

        /**
         * Get the text, ensuring it is always trimmed.
         */
        private String getText()
        {
            // Null text becomes "", and surrounding whitespace is removed before any emptiness
            // check.
            return text != null ? text.trim() : "";
        }

        /**
         * Update the state trackers with static resource attributes.
         *
         * @param attrs static resource attributes
         */
        private void readStaticResourceAttributes(final HashMap<String, String> attrs)
        {
            // The resource type is recorded against the same context that finishStaticResource
            // will choose when the element ends.
            if (fallbackImage != null)
                fallbackImage.creativeType = attrs.get("creativeType");
            else if (iconState.attributes.isEmpty())
                creativeState.staticCreativeType = attrs.get("creativeType");
            else
                iconState.creativeType = attrs.get("creativeType");
        }

        /**
         * Update the state trackers with tracking attributes.
         *
         * @param attrs tracking attributes
         */
        private void readTrackingAttributes(final HashMap<String, String> attrs)
        {
            creativeState.eventName = attrs.get("event");

            // Only events named exactly "progress" get the offset appended. For example, offset
            // "00:00:05" gives the key "progress-00:00:05". A progress event without an offset
            // keeps the bare name.
            if ("progress".equals(creativeState.eventName))
            {
                // append the offset to progress events
                final String timeOffset = attrs.get("offset");
                if (timeOffset != null && !TextUtils.isEmpty(timeOffset))
                    creativeState.eventName += "-" + timeOffset;
            }
        }

        /**
         * Try to read and interpret any early return information contained in the ad break extension nodes.
         *
         * @param attrs ad break extension attribute key/value pairs.
         */
        private void readAdBreakExtension(final HashMap<String, String> attrs)
        {
            final String earlyReturn = attrs.get("earlyReturn");
            final String duration = attrs.get("duration");

            if (!TextUtils.isEmpty(earlyReturn))
            {
                final int earlyReturnTime = ParseUtils.parseTime(earlyReturn);

                if (earlyReturnTime != -1)
                    adBreak.setEarlyReturnOffset(earlyReturnTime);
                else
                    Logger2.warn(AdConstants.describeCaller(), "Invalid early return value '" + earlyReturn + "'");
            }
            else
            {
                // Duration is read only when there is no early return, so a break with an early
                // return keeps duration 0. An unparseable duration stays -1, and it is reported
                // only for linear breaks.
                adBreak.duration = ParseUtils.parseTime(duration);

                if (AdBreak.BreakType.LINEAR == adBreak.breakType && adBreak.duration == -1)
                    listener.getAdSystem().report(
                        new AdErrors.ErrorEvent(adBreak.breakId, "Invalid duration", "Invalid duration: " + duration));
            }

            adBreak.position = attrs.get("position");
        }

        /**
         * Try to read and interpret any stream information.
         *
         * @param attrs stream attributes
         */
        private void readStreamAttributes(final HashMap<String, String> attrs)
        {
            streamInfo.urlDomain = attrs.get("urlDomain");
            streamInfo.urlSuffix = attrs.get("urlSuffix");
            // A missing or unparseable stream duration becomes 0.
            streamInfo.duration = ParseUtils.parseTimeOrDefault(attrs.get("duration"), 0);

            // extract the stream id if possible.
            if (streamInfo.urlSuffix != null)
            {
                // The dots in the pattern match any character. Only the first match is used, and
                // the value runs up to the next '&'. For example, "?yo.p.si=abc123&x=1" gives
                // "abc123". Without a match streamId is left unchanged.
                final Matcher matcher = getStreamIdPattern().matcher(streamInfo.urlSuffix);
                if (matcher.find())
                    streamInfo.streamId = matcher.group(1);
            }

            final String pdtinitial = attrs.get("pdtinitial");
            final String pdtstart = attrs.get("pdtstart");
            final String pdtend = attrs.get("pdtend");

            // PDT dates are parsed only when both start and end are present; pdtinitial alone is
            // ignored.
            if (TextUtils.isEmpty(pdtstart) || TextUtils.isEmpty(pdtend))
            {
                // do nothing here, it is valid to not contain PDT timings
            }
            else
            {
                // There are PDT values defined so construct the dates
                final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);

                if (!TextUtils.isEmpty(pdtinitial))
                {
                    try
                    {
                        streamInfo.pdtInitial = df.parse(pdtinitial);
                    }
                    catch (ParseException e)
                    {
                        streamInfo.pdtInitial = null;
                    }
                }

                try
                {
                    final Date pdtStartDate = df.parse(pdtstart);
                    final Date pdtEndDate = df.parse(pdtend);

                    // An end before the start leaves pdtStart and pdtEnd unset and also drops
                    // pdtInitial.
                    if (pdtEndDate.before(pdtStartDate))
                    {
                        Logger2.debug(AdConstants.describeCaller(), "PDT end before start for STREAM");
                        streamInfo.pdtInitial = null;
                    }
                    else
                    {
                        streamInfo.pdtStart = pdtStartDate;
                        streamInfo.pdtEnd = pdtEndDate;
                    }
                }
                catch (ParseException e)
                {
                    Logger2.debug(AdConstants.describeCaller(), "Invalid PDT start or end for STREAM");
                    streamInfo.pdtInitial = null;
                    streamInfo.pdtStart = null;
                    streamInfo.pdtEnd = null;
                }
            }
        }

        /**
         * Deal with event names for linear creatives. Note: Some events are mapped.
         */
        private Map getLinearTrackingMap()
        {
            // The alias is looked up before the branches. When it is used, eventName is
            // overwritten, and addTrackingUrl then files the URL under the alias, not the name the
            // document gave.
            final String eventId = (String)AdConstants.EVENT_ALIASES.get(creativeState.eventName);
            Map eventMap;

            // An interactive start event becomes the creative impression instead of a map entry.
            // Null is returned, so finishTracking adds nothing more.
            if (TrackingEvent.isInteractiveStart(creativeState.eventName))
            {
                addCreativeImpression();
                eventMap = null;
            }
            else if (TrackingEvent.isStandardEvent(creativeState.eventName) ||
                       creativeState.eventName.startsWith("progress"))
            {
                // Linear tracking shares companionEvents with companions. Only one creative is
                // open at a time, and creativeState.reset() replaces the map after each one.
                eventMap = creativeState.companionEvents;
            }
            else if (eventId != null)
            {
                // These are mapping existing events to their aliases
                eventMap = creativeState.companionEvents;
                creativeState.eventName = eventId;
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(),
                              "Discarding invalid event : " + creativeState.eventName);
                eventMap = null;
            }

            return eventMap;
        }

        /**
         * Handle nonlinear attributes.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void readNonLinearAttribute(final HashMap attrs, final String field)
        {
            addCreativeAttribute(attrs, field);
        }

        /**
         * Handle nonlinear attributes.
         *
         * @param attrs attributes
         */
        private void readNonLinearAttributes(final HashMap attrs)
        {
            for (Object next : attrs.keySet())
                readNonLinearAttribute(attrs, (String)next);
        }

        /**
         * Deal with event names for nonlinear creatives. Note: Some events are mapped.
         */
        private Map getNonLinearTrackingMap()
        {
            final String eventId = (String)AdConstants.EVENT_ALIASES.get(creativeState.eventName);
            Map eventMap;

            if (TrackingEvent.isPlayerEvent(creativeState.eventName))
                eventMap = nonLinearState.trackings;
            else if (eventId != null)
            {
                eventMap = nonLinearState.trackings;
                creativeState.eventName = eventId;
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid event : " + creativeState.eventName);
                eventMap = null;
            }

            return eventMap;
        }

        /**
         * Update the last element with the stored text.
         */
        private void appendToExtension()
        {
            // Blank text is skipped, so whitespace between child tags does not overwrite an
            // element's stored text.
            if (!TextUtils.isEmpty(getText()))
            {
                List list;

                if (inExtension)
                {
                    list = ad.adExtensions;
                }
                else if (ad.creativeType == CreativeType.COMPANION && inCompanionAds)
                {
                    list = creativeState.companionExtensions;
                }
                else
                {
                    list = creativeState.extensions;
                }

                if (!list.isEmpty())
                    ((XmlElement)list.get(list.size() - 1)).setText(getText());
            }
        }

        /**
         * Add extension tracking info.
         *
         * @param companion to get extensions from
         */
        private void addCompanionTrackings(Companion companion)
        {
            if (companion.getExtensions() != null && creativeState.lastExtension != null)
            {
                for (XmlElement element : (List<XmlElement>)companion.getExtensions().getChildren())
                {
                    creativeState.lastExtension.addChild(element);
                }
            }
        }

        /**
         * Pop the extension back from the stack into the parent tag. Note: We have a nested stack where the extension will
         * be nested within an extensions tag.
         *
         * @param isAdExtension if this is an ad level extension
         * @param isNested if this extension is nested inside another tag
         */
        private void popExtension(boolean isAdExtension, boolean isNested)
        {
            List list;

            if (isAdExtension)
            {
                list = ad.adExtensions;
            }
            else if (ad.creativeType == CreativeType.COMPANION && inCompanionAds)
            {
                list = creativeState.companionExtensions;
            }
            else
            {
                list = creativeState.extensions;
            }

            final int size = list.size();
            // Precondition: the chosen list holds at least one entry, and at least two when
            // isNested is true. After the removal, index size - 2 is the new top, and the popped
            // element becomes its child. On an empty list get throws IndexOutOfBoundsException,
            // which parseVmapInternal does not catch.
            final XmlElement current = (XmlElement)list.get(size - 1);

            list.remove(size - 1);

            // A non-nested pop removes the wrapper itself (Extensions or CreativeExtensions) and
            // keeps it as the last completed extension of its level.
            if (isNested)
                ((XmlElement)list.get(size - 2)).addChild(current);
            else if (isAdExtension)
                ad.adExtension = current;
            else if (ad.creativeType == CreativeType.COMPANION && inCompanionAds)
                creativeState.companionExtension = current;
            else
                creativeState.lastExtension = current;
        }

        /**
         * Handle companion attributes.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void readCompanionAttribute(final HashMap attrs, final String field)
        {
            addCreativeAttribute(attrs, field);
        }

        /**
         * Handle companion attributes.
         *
         * @param attrs attributes
         */
        private void readCompanionAttributes(final HashMap attrs)
        {
            for (Object next : attrs.keySet())
                readCompanionAttribute(attrs, (String)next);
        }

        /**
         * Add a creative attribute.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void addCreativeAttribute(final HashMap attrs, final String field)
        {
            final String value = (String)attrs.get(field);

            if (!TextUtils.isEmpty(value))
                creativeState.creativeAttributes.add(new Property(field, value));
        }

        /**
         * Add a fallback image attribute.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void addIconAttribute(final HashMap attrs, final String field)
        {
            final String value = (String)attrs.get(field);

            if (!TextUtils.isEmpty(value))
                fallbackImage.resources.add(new Property(field, value));
        }

        /**
         * Add an interactive resource attribute.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void addInteractiveAttribute(final HashMap attrs, final String field)
        {
            addCreativeAttribute(attrs, field);
        }

        /**
         * Add an interactive resource attributes.
         *
         * @param attrs attributes
         */
        private void readInteractiveAttributes(final HashMap attrs)
        {
            addInteractiveAttribute(attrs, "apiFramework");
            addInteractiveAttribute(attrs, "type");
            // assume false if variableDuration is not provided
            if (TextUtils.isEmpty((String)attrs.get("variableDuration")))
                creativeState.creativeAttributes.add(new Property("variableDuration", "false"));
            else
                addInteractiveAttribute(attrs, "variableDuration");
        }

        /**
         * Handle icon attributes.
         *
         * @param attrs attributes
         */
        private void readIconAttributes(final HashMap attrs)
        {
            for (Object next : attrs.keySet())
                addIconResourceAttribute(attrs, (String)next);
        }

        /**
         * Add an icon attribute.
         *
         * @param attrs attributes
         * @param field field name
         */
        private void addIconResourceAttribute(final HashMap attrs, final String field)
        {
            final String value = (String)attrs.get(field);

            if (!TextUtils.isEmpty(value))
                iconState.attributes.add(new Property(field, value));
        }

        /**
         * Read the icon fallback image size attributes.
         *
         * @param attrs Icon Fallback Attributes
         */
        private void readIconFallbackAttributes(final HashMap attrs)
        {
            // Only width and height are taken; other attributes of the fallback image are ignored.
            addIconAttribute(attrs, "width");
            addIconAttribute(attrs, "height");
        }

        /**
         * Finish parsing a ad.
         */
        private void finishAd()
        {
            final Advert advert = new Advert(ad);

            if (advert.isValid())
            {
                adBreak.ads.add(advert);
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Invalid advert, discarding (" + ad.id + ")");

                // An ad in a linear context without a linear creative is reported first. Otherwise
                // an advert id that is still empty is reported together with the ad id.
                if (!ad.nonLinear && ad.linearCreative == null)
                    listener.getAdSystem().report(new AdErrors.ErrorEvent(null, "Missing Linear Creative"));
                else if (TextUtils.isEmpty(advert.getAdId()))
                    listener.getAdSystem().report(
                        new AdErrors.ErrorEvent(null, "Acme media Id not found", "Acme media Id not found: " + ad.id));
            }

            // The ad state is reset whether or not the advert was kept.
            ad.reset();
        }

        /**
         * Finish parsing ad title.
         */
        private void finishAdTitle()
        {
            final String title = getText();
            ad.adDetails.add(new Property("AdTitle", title));

            // The match is case-sensitive on the trimmed title.
            if ("filler".equals(title))
                ad.filler = true;
        }

        /**
         * Finish parsing click tracking URLs.
         */
        private void finishClickTracking()
        {
            if (!TextUtils.isEmpty(getText()))
                creativeState.clickTrackings.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty click tracking URL");
        }

        /**
         * Finish parsing a Companion element, only renderable companions are stored.
         */
        private void finishCompanion()
        {
            ClickThrough clickThrough = null;

            if (!TextUtils.isEmpty(creativeState.clickThrough))
            {
                clickThrough =
                    new ClickThrough(creativeState.clickThrough, creativeState.clickTrackings, null);
            }

            final Companion companion =
                new Companion(creativeState, clickThrough, creativeState.staticResources, creativeState.companionEvents, listener);

            if (companion.isRenderable())
            {
                companion.setWrapper(ad.nonLinear);
                companionState.companions.add(companion);
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding invalid Companion");
            }

            creativeState.reset();
        }

        /**
         * Finish parsing a Companion Click tracking URL.
         */
        private void finishCompanionClickTracking()
        {
            if (!TextUtils.isEmpty(getText()))
                creativeState.clickTrackings.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Companion click tracking URL");
        }

        /**
         * Finish parsing the creative details.
         */
        private void finishCreative()
        {
            // UniversalAdIds are applied when the Creative closes, after the Linear, NonLinearAds
            // or CompanionAds it contains has been built, so every object built in this Creative
            // receives them.
            if (ad.creativeType == CreativeType.LINEAR && ad.linearCreative != null)
            {
                ad.linearCreative.setUniversalAdIds(creativeState.universalAdIds);
            }
            else if (ad.creativeType == CreativeType.NONLINEAR && ad.nonLinearAds != null)
            {
                List<NonLinearCreative> nonLinearCreatives = ad.nonLinearAds.getCreatives();
                for (NonLinearCreative nonlinearCreative : nonLinearCreatives)
                    nonlinearCreative.setUniversalAdIds(creativeState.universalAdIds);
            }
            else if (ad.creativeType == CreativeType.COMPANION)
            {
                if (ad.companionAds != null)
                {
                    List<Companion> companions = ad.companionAds.getCompanions();

                    for (Companion companion : companions)
                    {
                        companion.setUniversalAdIds(creativeState.universalAdIds);
                        // Each companion's own extension children are merged into the creative
                        // extension first, so setCreativeExtensions passes them on as well.
                        addCompanionTrackings(companion);
                        companion.setCreativeExtensions(creativeState.lastExtension);
                    }
                }
            }

            creativeState.resetAll();
        }

        /**
         * Finish parsing a custom click-through URL.
         */
        private void finishCustomClick()
        {
            if (!TextUtils.isEmpty(getText()))
                creativeState.customClicks.add(getText());
            else
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty custom click URL");
        }

        /**
         * Finish parsing an error element.
         *
         * @param localName name of the ending element.
         */
        private void finishError(final String localName)
        {
            if (!TextUtils.isEmpty(getText()))
            {
                if (ad.error == null)
                    ad.error = new TrackingEvent(localName, getText(),"","");
                else
                    ad.error.addUrl(getText());
            }
            else
            {
                Logger2.debug(AdConstants.describeCaller(), "Discarding empty Error");
            }
        }

        /**
         * Finish parsing an Executable Resource.
         */
        private void finishExecutableResource()
        {
            if (ad.apiFramework != null && ad.executableType != null)
            {
                final Property execResource =
                    new Property("ExecutableResource", getText(), "apiFramework", ad.apiFramework);
                execResource.addAttribute("type", ad.executableType);

                ad.executableResources.add(execResource);
            }

            // Same clearing rule as finishJavaScriptResource: apiFramework is shared by both
            // resource kinds.
            ad.apiFramework = null;
            ad.executableType = null;
        }

        /**
         * Get the early return time, or 0 if no early return specified.
         */
        public long getEarlyReturn()
        {
            return earlyReturn;
        }

        /**
         * Get the stream info.
         *
         * @return The stream info
         */
        public StreamInfo getStreamInfo()
        {
            return streamInfo;
        }

        /**
         * Called when the parser discovers the end of an element. An element has ended.
         *
         * @param localName  An immutable string identifying the end of event
         */
        void endElement(final String localName)
        {
            // Extension content is checked before any VAST name, so an element such as Tracking or
            // Error inside an extension is stored as raw XML and never runs the matching handler.
            if (inExtension || inCreativeExtension)
            {
                endExtensionText(localName);
            }
            else if (localName.equals("Survey"))
            {
                ad.adDetails.add(new Property("Survey", getText(), "type", ad.surveyType));
            }
            else if (localName.equals("AdSystem"))
            {
                ad.adDetails.add(new Property("AdSystem", getText(), "version", ad.version));
            }
            else if (localName.equals("vmap:AdTagURI"))
            {
                adBreak.adTagUri = getText();
            }
            else if (localName.equals("AdServingId"))
            {
                ad.adDetails.add(new Property("AdServingId", getText()));
            }
            else if (localName.equals("Linear"))
            {
                finishLinear();
            }
            else if (localName.equals("Duration"))
            {
                creativeState.duration = getText();
            }
            else if (localName.equals("Verification"))
            {
                finishVerification();
            }
            else if (localName.equals("CreativeExtensions"))
            {
                popExtension(false, false);
            }
            else if (localName.equals("MediaFile"))
            {
                setMediaFileUrl();
            }
            else if (localName.equals("Description"))
            {
                ad.adDetails.add(new Property("Description", getText()));
            }
            else if (localName.equals("Ad"))
            {
                finishAd();
            }
            else if (localName.equals("Error"))
            {
                finishError(localName);
            }
            else if (localName.equals("Category"))
            {
                ad.adDetails.add(new Property("Category", getText(), "authority", ad.categoryAuthority));
            }
            else if (localName.equals("AdParameters"))
            {
                creativeState.adParameters.setValue(getText());
            }
            else if (localName.equals("Extensions"))
            {
                popExtension(true, false);
            }
            else if (localName.equals("InteractiveCreativeFile"))
            {
                setInteractiveFile();
            }
            else if (localName.equals("IconClickTracking"))
            {
                addIconClickTracking();
            }
            else if (localName.equals("IconViewTracking"))
            {
                addIconViewTracking();
            }
            else if (localName.equals("ClickThrough") ||
                     localName.equals("CompanionClickThrough") ||
                     localName.equals("NonLinearClickThrough"))
            {
                creativeState.clickThrough = getText();
            }
            else if (localName.equals("NonLinearAds"))
            {
                // Tracking collected anywhere in the container applies to all its NonLinear
                // creatives, so it is handed over only at the container's end.
                ad.nonLinearAds = new NonLinearAds(nonLinearState.trackings, nonLinearState.ads);
                nonLinearState.reset();
            }
            else if (localName.equals("AdTitle"))
            {
                finishAdTitle();
            }
            else if (localName.equals("IFrameResource"))
            {
                addIFrameResource();
            }
            else if (localName.equals("Icon"))
            {
                finishIcon();
            }
            else if (localName.equals("Companion"))
            {
                finishCompanion();
            }
            else if (localName.equals("StaticResource"))
            {
                finishStaticResource();
            }
            else if (localName.equals("Pricing"))
            {
                finishPricing();
            }
            else if (localName.equals("UniversalAdId"))
            {
                addUniversalAdId();
            }
            else if (localName.equals("AltText"))
            {
                if (fallbackImage != null)
                    fallbackImage.altText = getText();
                else
                    creativeState.altText = getText();
            }
            else if (localName.equals("VerificationParameters"))
            {
                ad.verificationParameters = getText();
            }
            else if (localName.equals("ExecutableResource"))
            {
                finishExecutableResource();
            }
            else if (localName.equals("CompanionAds"))
            {
                // Closing CompanionAds ends the companion extension context. companionState is
                // reset for the next container.
                ad.companionAds = new CompanionAds(companionState.required, companionState.companions);
                inCompanionAds = false;
                companionState.reset();
            }
            else if (localName.equals("Tracking"))
            {
                finishTracking();
            }
            else if (localName.equals("vmap:AdBreak"))
            {
                finishAdBreak();
            }
            else if (localName.equals("IconClickThrough"))
            {
                iconState.clickThrough = getText();
            }
            else if (localName.equals("JavaScriptResource"))
            {
                finishJavaScriptResource();
            }
            else if (localName.equals("CustomClick"))
            {
                finishCustomClick();
            }
            else if (localName.equals("vmap:Tracking"))
            {
                finishVmapTracking();
            }
            else if (localName.equals("Impression"))
            {
                addImpression(localName);
            }
            else if (localName.equals("NonLinearClickTracking"))
            {
                addNonLinearClickTracking();
            }
            else if (localName.equals("CompanionClickTracking"))
            {
                finishCompanionClickTracking();
            }
            else if (localName.equals("Creative"))
            {
                finishCreative();
            }
            else if (localName.equals("Advertiser"))
            {
                ad.adDetails.add(new Property("Advertiser", getText(), "id", ad.advertiserId));
            }
            else if (localName.equals("HTMLResource"))
            {
                addHtmlResource();
            }
            else if (localName.equals("NonLinear"))
            {
                finishNonLinear();
            }
            else if (localName.equals("ClickTracking"))
            {
                finishClickTracking();
            }
            else if (localName.equals("IconClickFallbackImage"))
            {
                finishIconFallbackImage();
            }
            else if (localName.equals("ViewUndetermined") ||
                     localName.equals("Viewable") ||
                     localName.equals("NotViewable"))
            {
                addViewableImpression(localName);
            }

            // Cleared after every end tag, whether handled or not, so text cannot carry over to
            // the next element.
            text = null;
        }

        /**
         * Called when the parser reaches the start of an element.
         *
         * @param localName  The element name
         * @param attributes Attributes map
         */
        void startElement(final String localName, final HashMap<String, String> attributes)
        {
            // Same ordering rule as endElement: while inside an extension, every start tag is
            // recorded as raw XML instead of being dispatched by name.
            if (inExtension || inCreativeExtension)
            {
                handleNestedElement(localName, attributes);
            }
            else if (localName.equals("VAST"))
            {
                final String version = attributes.get("version");
                if (!isVastVersionSupported(version) )
                {
                    Logger2.warn(AdConstants.describeCaller(),
                                 "Invalid or missing VAST version; is AV tag defined?");
                    listener.getAdSystem().report(new AdErrors.ErrorEvent(null, "Incorrect VAST version",
                                                                 "Version is " + version + ", expected >= " +
                                                                 supportedVersion.getVersion()));
                    valid = false;
                }
            }
            else if (localName.equals("AdSystem"))
            {
                ad.version = attributes.get("version");
            }
            else if (localName.equals("AdWrapper"))
            {
                readAdSystemAttributes(attributes);
            }
            else if (localName.equals("Survey"))
            {
                ad.surveyType = attributes.get("type");
            }
            else if (localName.equals("Linear"))
            {
                ad.creativeType = CreativeType.LINEAR;
                creativeState.skipOffset = attributes.get("skipoffset");
            }
            else if (localName.equals("AdParameters"))
            {
                // The value is filled in at the end tag. Until then it is null, and it carries the
                // raw xmlEncoded attribute.
                creativeState.adParameters =
                    new Property("AdParameters", null, "xmlEncoded", attributes.get("xmlEncoded"));
            }
            else if (localName.equals("Verification"))
            {
                ad.vendor = attributes.get("vendor");
            }
            else if (localName.equals("NonLinear"))
            {
                readNonLinearAttributes(attributes);
            }
            else if (localName.equals("CreativeExtensions"))
            {
                addExtension(new XmlElement(localName, attributes));
            }
            else if (localName.equals("Category"))
            {
                ad.categoryAuthority = attributes.get("authority");
            }
            else if (localName.equals("NonLinearAds"))
            {
                ad.creativeType = CreativeType.NONLINEAR;
            }
            else if (localName.equals("CreativeExtension"))
            {
                startCreativeExtension(localName, attributes);
            }
            else if (localName.equals("Extensions"))
            {
                // The wrapper is pushed whatever its contents, so it can take in the Extension
                // children that startExtension accepts. Its end tag pops it into ad.adExtension.
                ad.adExtensions.add(new XmlElement(localName, attributes));
            }
            else if (localName.equals("Ad"))
            {
                readAdAttributes(attributes);
            }
            else if (localName.equals("Icon"))
            {
                readIconAttributes(attributes);
            }
            else if (localName.equals("InteractiveCreativeFile"))
            {
                readInteractiveAttributes(attributes);
            }
            else if (localName.equals("Companion"))
            {
                readCompanionAttributes(attributes);
            }
            else if (localName.equals("StaticResource"))
            {
                readStaticResourceAttributes(attributes);
            }
            else if (localName.equals("Pricing"))
            {
                readPricingAttributes(attributes);
            }
            else if (localName.equals("yospace:AdBreak"))
            {
                readAdBreakExtension(attributes);
            }
            else if (localName.equals("yospace:Stream"))
            {
                readStreamAttributes(attributes);
            }
            else if (localName.equals("ExecutableResource"))
            {
                ad.apiFramework = attributes.get("apiFramework");
                ad.executableType = attributes.get("type");
            }
            else if (localName.equals("CompanionAds"))
            {
                ad.creativeType = CreativeType.COMPANION;
                companionState.required = attributes.get("required");
                inCompanionAds = true;
            }
            else if (localName.equals("Tracking"))
            {
                readTrackingAttributes(attributes);
            }
            else if (localName.equals("Extension"))
            {
                startExtension(localName, attributes);
            }
            else if (localName.equals("vmap:VMAP"))
            {
                vmapFound = true;
            }
            else if (localName.equals("vmap:AdBreak"))
            {
                adBreak.breakType = AdBreak.parseBreakType(attributes.get("breakType"));
                // A linear break without a parseable timeOffset gets -1, which validateAdBreak
                // reports as an invalid start time. Other break types start at 0.
                final int defaultStartOffset = adBreak.breakType == AdBreak.BreakType.LINEAR ? -1 : 0;
                adBreak.timeOffset = attributes.get("timeOffset");
                adBreak.startOffset = ParseUtils.parseTimeOrDefault(adBreak.timeOffset, defaultStartOffset);
                adBreak.breakId = attributes.get("breakId");
            }
            else if (localName.equals("JavaScriptResource"))
            {
                ad.apiFramework = attributes.get("apiFramework");
                ad.browserOptional = attributes.get("browserOptional");
            }
            else if (localName.equals("Creative"))
            {
                readCreativeAttributes(attributes);
            }
            else if (localName.equals("vmap:Tracking"))
            {
                adBreak.event = attributes.get("event");
            }
            else if (localName.equals("HTMLResource"))
            {
                readHtmlResourceAttributes(attributes);
            }
            else if (localName.equals("IconClickFallbackImage"))
            {
                fallbackImage = new FallbackImageState();
                readIconFallbackAttributes(attributes);
            }
            else if (localName.equals("UniversalAdId"))
            {
                creativeState.idRegistry = attributes.get("idRegistry");
            }
            else if (localName.equals("Advertiser"))
            {
                ad.advertiserId = attributes.get("id");
            }
        }

        /**
         * Called when the parser encounters text content.
         *
         * @param ch    the text content
         */
        void characters(final String ch)
        {
            // Only the latest TEXT event is kept. endElement clears it, so an element with no text
            // reads "" from getText rather than an earlier element's text.
            text = ch;

            if (inExtension || inCreativeExtension)
            {
                appendToExtension();
            }
        }
    }

    /**
     * Different types of creative containers for determining empty companion URI or event states.
     *
     */
    private enum CreativeType
    {
        /**
         * Default state, this means none of the other types are set in the operating element.
         */
        NONE,
        /**
         * Indicates that the XML is currently parsing a CompanionAds.
         */
        COMPANION,
        /**
         * Indicates that the XML is currently parsing a Linear.
         */
        LINEAR,
        /**
         * Indicates that the XML is currently parsing a NonLinearAds.
         */
        NONLINEAR,
    }

    /**
     * State tracker used to hold the current ad break state data.
     *
     */
    private static class AdBreakState
    {
        /**
         * The event of the current vmap:Tracking element.
         */
        private String event;

        /**
         * The current break start time as a string.
         */
        private String timeOffset;
        /**
         * The break start offset parsed from the time offset.
         */
        private long startOffset;

        /**
         * The break duration.
         */
        private int duration;
        /**
         * The break position attribute.
         */
        private String position;
        /**
         * The type of this ad break.
         */
        private AdBreak.BreakType breakType;
        /**
         * The ad group/break identifier.
         */
        private String breakId;
        /**
         * The ad tag url.
         */
        private String adTagUri;
        /**
         * Early return time.
         */
        private long earlyReturnTime;

        /**
         * Ad list.
         */
        private List ads;
        /**
         * Holder for any tracking information.
         */
        private Map tracking;

        /**
         * Constructor, sets state to initial values.
         */
        AdBreakState()
        {
            ads = new ArrayList();
            tracking = new HashMap();

            event = null;
            timeOffset = null;
            startOffset = 0;
            duration = 0;
            position = null;
            breakType = null;
            breakId = null;
            adTagUri = null;
            earlyReturnTime = 0;
        }

        /**
         * Reset state to initial values.
         */
        void reset()
        {
            ads = new ArrayList();
            tracking = new HashMap();

            event = null;
            timeOffset = null;
            startOffset = 0;
            duration = 0;
            position = null;
            breakType = null;
            breakId = null;
            adTagUri = null;
            earlyReturnTime = 0;
        }

        /**
         * Set the early return time as an offset from the break start.
         *
         * @param epochEpochTime early return offset.
         */
        void setEarlyReturnOffset(final int epochEpochTime)
        {
            // The early return is stored relative to the break start: a startOffset of 600 and an
            // early return of 30 give 630, in the units of ParseUtils.parseTime. It relies on the
            // vmap:AdBreak start tag having set startOffset first. It also uses the raw
            // startOffset, because finishAdBreak converts it only when the break ends.
            earlyReturnTime = startOffset + epochEpochTime;
        }
    }

    /**
     * State tracker used to hold the current ad state data.
     *
     */
    static class AdState
    {
        /**
         * The ad id pulled from the Ad id attribute.
         */
        String id;
        /**
         * The sequence as taken from the sequence attribute.
         */
        int sequence;
        /**
         * The adType attribute of the ad.
         */
        String adType;
        /**
         * Set when the ad title marks this ad as a filler.
         */
        boolean filler;
        /**
         * The last completed ad level extension element.
         */
        XmlElement adExtension;

        /**
         * Holds the linear creative object while parsing.
         */
        LinearCreative linearCreative;
        /**
         * Holds the non linear ads, including their tracking data.
         */
        NonLinearAds nonLinearAds;
        /**
         * Holds the companion ads.
         */
        CompanionAds companionAds;
        /**
         * Impression URLs collected while parsing.
         */
        TrackingEvent impression;
        /**
         * Error URLs collected while parsing.
         */
        TrackingEvent error;
        /**
         * Set when the ad is not in a linear break; passed on to nonlinear and companion creatives.
         */
        boolean nonLinear;

        /**
         * The version as declared on the AdSystem element.
         */
        private String version;
        /**
         * The id as declared on the Advertiser element.
         */
        private String advertiserId;
        /**
         * The authority as declared on the Category element.
         */
        private String categoryAuthority;
        /**
         * The model as declared on the Pricing element.
         */
        private String pricingModel;
        /**
         * The currency as declared on the Pricing element.
         */
        private String pricingCurrency;
        /**
         * The type as declared on the Survey element.
         */
        private String surveyType;
        /**
         * The type of the creative container currently being parsed.
         */
        private CreativeType creativeType;
        /**
         * The apiFramework of the current executable or JavaScript resource.
         */
        private String apiFramework;
        /**
         * The browser optional attribute for javascript resources
         */
        private String browserOptional;
        /**
         * The type of the current executable resource.
         */
        private String executableType;
        /**
         * The VerificationParameters text of the current verification.
         */
        String verificationParameters;
        /**
         * The vendor of the current verification.
         */
        String vendor;

        /**
         * Ad level properties such as AdSystem, AdTitle and Pricing.
         */
        List adDetails;
        /**
         * Stack of ad level extension elements being parsed.
         */
        private List adExtensions;
        /**
         * Viewable impression events keyed by element name.
         */
        Map viewableImpressions;
        /**
         * Completed ad verifications.
         */
        List verifications;
        /**
         * Tracking events of the current verification.
         */
        Map verificationEvents;
        /**
         * Executable and JavaScript resources of the current verification.
         */
        List executableResources;

        /**
         * The media id stored after "_YO_" in the ad id.
         *
         * @return The media id, or an empty string if there is none
         */
        String getMediaId()
        {
            // The id splits on "_YO_" and must give exactly two parts. "123_YO_abc" gives "abc",
            // and "_YO_abc" also gives "abc". "a_YO_b_YO_c" gives "", and so does "abc_YO_",
            // because split drops the trailing empty part.
            if (id != null)
            {
                final String[] ids = id.split("_YO_");

                if (ids.length == 2)
                    return ids[1];
            }
            return "";
        }

        /**
         * Ad system lineage from AdWrapper elements.
         */
        AdLineage adSystem;

        /**
         * State constructor.
         */
        AdState()
        {
            creativeType = CreativeType.NONE;
            linearCreative = null;
            nonLinearAds = null;
            companionAds = null;
            adExtension = null;
            adExtensions = new ArrayList();
            adDetails = new ArrayList();

            sequence = 0;
            adType = null;
            version = null;
            advertiserId = null;
            categoryAuthority = null;
            pricingModel = null;
            pricingCurrency = null;
            surveyType = null;
            impression = null;
            viewableImpressions = new HashMap();

            vendor = null;
            verifications = new ArrayList();
            verificationEvents = new HashMap();
            executableResources = new ArrayList();
            verificationParameters = null;

            id = null;
            filler = false;
            nonLinear = false;
            adSystem = null;
        }    

        /**
         * Reset state to initial values.
         */
        void reset()
        {
            creativeType = CreativeType.NONE;
            linearCreative = null;
            nonLinearAds = null;
            companionAds = null;
            adExtension = null;
            adExtensions = new ArrayList();
            adDetails = new ArrayList();

            sequence = 0;
            adType = null;
            version = null;
            advertiserId = null;
            categoryAuthority = null;
            pricingModel = null;
            pricingCurrency = null;
            surveyType = null;

            impression = null;
            error = null;
            viewableImpressions = new HashMap();

            vendor = null;
            verifications = new ArrayList();
            verificationEvents = new HashMap();
            executableResources = new ArrayList();
            verificationParameters = null;

            id = null;
            filler = false;
            nonLinear = false;
            adSystem = null;
        }
    }

    /**
     * State tracker holding the current icons and attributes being parsed.
     *
     */
    private static class IconState
    {
        /**
         * The list of resources to be added the the resulting icon(s).
         */
        private List resources;

        /**
         * The list of attributes to be added the the resulting icon(s).
         */
        private List attributes;

        /**
         * The ClickThrough URL to be added the the resulting icon(s).
         */
        private String clickThrough;
        /**
         * The view tracking URLs to be added to the resulting icon(s).
         */
        private List clickTrackings;

        /**
         * The fallback images of the icon.
         */
        private List fallbackImages;
        /**
         * The click tracking URLs to be added to the resulting icon(s).
         */
        private List viewTrackings;
        /**
         * The type of icon.
         */
        private String creativeType;
        /**
         * Flag indicating xml encoding.
         */
        private boolean xmlEncoded;

        /**
         * Construct an icon state object.
         */
        IconState()
        {
            attributes = new ArrayList();
            resources = new ArrayList();

            clickThrough = null;
            creativeType = null;

            clickTrackings = new ArrayList();

            fallbackImages = new ArrayList();
            viewTrackings = new ArrayList();

            xmlEncoded = false;
        }

        /**
         * Reset state to initial values.
         */
        void reset()
        {
            attributes = new ArrayList();
            resources = new ArrayList();

            clickThrough = null;
            creativeType = null;

            clickTrackings = new ArrayList();

            fallbackImages = new ArrayList();
            viewTrackings = new ArrayList();

            xmlEncoded = false;
        }
    }

    /**
     * State tracker holding the current fallback image and attributes being parsed.
     *
     */
    private static class FallbackImageState
    {
        /**
         * The list of attributes to be added the the resulting fallback image(s).
         */
        private List resources;

        /**
         * The resource to be added the the resulting fallback icon.
         */
        private AdResource resource;
        /**
         * Alternative text.
         */
        private String altText;
        /**
         * The type of the image.
         */
        private String creativeType;

        /**
         * Construct a fallback image state object.
         */
        FallbackImageState()
        {
            resources = new ArrayList();

            altText = null;
            creativeType = null;
            resource = null;
        }
    }

    /**
     * State tracker holding the current companions and attributes being parsed.
     *
     */
    private static class CompanionState
    {
        /**
         * A list of the companions for a companion container.
         */
        private List companions;
        /**
         * Required attribute.
         */
        private String required;

        /**
         * Construct a companion container state object.
         */
        CompanionState()
        {
            companions = new ArrayList();
        }

        /**
         * Reset state to initial values.
         */
        void reset()
        {
            companions = new ArrayList();
            required = null;
        }
    }

    /**
     * State tracker holding the current nonlinears and trackings being parsed.
     *
     */
    private static class NonLinearState
    {
        /**
         * Any NonLinear tracking elements inside a NonLinearAd container are added to this map.
         */
        private Map trackings;
        /**
         * All our NonLinear definitions are stored here.
         */
        private List ads;

        /**
         * Construct a nonlinear state tracking object.
         */
        NonLinearState()
        {
            ads = new ArrayList();
            trackings = new HashMap();
        }

        /**
         * Reset state to initial values.
         */
        void reset()
        {
            ads = new ArrayList();
            trackings = new HashMap();
        }
    }

    /**
     * State tracker holding the current creative state and the various properties being parsed.
     *
     */

    static class CreativeState
    {
        /**
         * Stack of extension elements within companion ads.
         */
        private final List companionExtensions;
        /**
         * The adId attribute of the creative.
         */
        String adId;
        /**
         * The id attribute of the creative.
         */
        String id;
        /**
         * The sequence attribute of the creative.
         */
        int sequence;
        /**
         * The idRegistry attribute of the current UniversalAdId.
         */
        private String idRegistry;
        /**
         * The last completed creative extensions element.
         */
        XmlElement lastExtension;
        /**
         * The click through URL.
         */
        private String clickThrough;
        /**
         * Parameters specified in a AdParameters element.
         */
        Property adParameters;
        /**
         * Holding of the event name so that we can look up a TrackingEvent to add to.
         */
        private String eventName;
        /**
         * The ad duration as specified in a creative duration element.
         */
        String duration;
        /**
         * Impression events of an interactive creative.
         */
        TrackingEvent impression;
        /**
         * The media file URL.
         */
        String mediaFileUrl;
        /**
         * The skipoffset attribute of a linear creative.
         */
        String skipOffset;
        /**
         * The type of the current static resource.
         */
        private String staticCreativeType;
        /**
         * Whether the HTML resource is xml encoded.
         */
        private boolean xmlEncoded;
        /**
         * Alternative text.
         */
        String altText;
        /**
         * The last completed companion extension element.
         */
        XmlElement companionExtension;
        /**
         * Holds the icons objects for linear parsing.
         */
        List icons;
        /**
         * Tracking events of the current linear or companion creative.
         */
        Map companionEvents;
        /**
         * Universal ad ids of the current creative.
         */
        List universalAdIds;
        /**
         * Stack of creative extension elements being parsed.
         */
        private List extensions;
        /**
         * Resources of the current creative.
         */
        private List staticResources;
        /**
         * Click tracking events we are storing for the current click through object.
         */
        private List clickTrackings;
        /**
         * Custom Click through events.
         */
        private List customClicks;
        /**
         * An interactive ad uses a file as the creative.
         */
        private String interactiveFile;
        /**
         * Attributes of the creative and its interactive file.
         */
        List creativeAttributes;

        
        /**
         * Creative object constructor.
         */
        CreativeState()
        {
            clickTrackings = new ArrayList();
            customClicks = new ArrayList();
            staticResources = new ArrayList();

            staticCreativeType = null;
            mediaFileUrl = null;
            xmlEncoded = false;
            skipOffset = null;
            altText = null;
            companionExtension = null;
            clickThrough = null;
            impression = null;
            eventName = null;
            idRegistry = null;
            adId = null;
            id = null;
            sequence = 0;
            creativeAttributes = new ArrayList();

            extensions = new ArrayList();
            companionExtensions = new ArrayList();
            companionEvents = new HashMap();
            icons = new ArrayList();

            universalAdIds = new ArrayList();
            lastExtension = null;
        }

        /**
         * Reset state to intial values.
         */
        void reset()
        {
            customClicks = new ArrayList();
            clickTrackings = new ArrayList();
            staticResources = new ArrayList();

            staticCreativeType = null;
            skipOffset = null;
            mediaFileUrl = null;
            xmlEncoded = false;
            altText = null;
            companionExtension = null;
            clickThrough = null;
            impression = null;
            eventName = null;
            duration = null;
            adParameters = null;
            interactiveFile = null;

            companionEvents = new HashMap();
            icons = new ArrayList();

            creativeAttributes = new ArrayList();
        }

        /**
         * Reset state with the creative container being reset.
         */
        void resetAll()
        {
            adId = null;
            id = null;
            sequence = 0;
            universalAdIds = new ArrayList();
            idRegistry = null;

            extensions = new ArrayList();
            lastExtension = null;

            reset();
        }
    }

    /**
     * Class that holds relevant stream information.
     *
     */
    public static class StreamInfo
    {
        /** Stream id taken from the url suffix. */
        String streamId;
        /** Duration taken from the stream duration attribute. */
        int duration;
        /** Start time for PDT of the first stream. */
        Date pdtInitial;
        /** Start time for PDT. */
        Date pdtStart;
        /** End time of the PDT. */
        Date pdtEnd;
        /** URL domain taken from the stream attributes. */
        String urlDomain;
        /** URL suffix from which the stream id is extracted. */
        String urlSuffix;

        /**
         * Stream duration.
         *
         * @return Duration taken from the stream duration attribute.
         */
        public int getDuration()
        {
            return duration;
        }

        /**
         * Url domain.
         *
         * @return URL domain
         */
        public String getUrlDomain()
        {
            return urlDomain;
        }

        /**
         * Url suffix.
         *
         * @return URL suffix
         */
        public String getUrlSuffix()
        {
            return urlSuffix;
        }

        /**
         * End time of PDT.
         * @return the end time
         */
        public Date getPdtEnd()
        {
            return pdtEnd;
        }

        /**
         * Start time for PDT of the first stream.
         * @return the initial PDT
         */
        public Date getPdtInitial()
        {
            return pdtInitial;
        }

        /**
         * Start time of PDT.
         * @return the start time
         */
        public Date getPdtStart()
        {
            return pdtStart;
        }

        /**
         * Stream id.
         * @return the stream id
         */
        public String getStreamId()
        {
            return streamId;
        }
    }
}
