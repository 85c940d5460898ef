/*
 * Holds one parsed ad built from a VastParser.AdState: its ids, properties, linear timeline,
 * non-linear and companion ads, impressions, errors, verifications, viewable events, lineage and
 * extensions, with absent collections replaced by empty ones. initialise must run before playback
 * tracking. It starts each verification, builds a time-ordered table of progress events from the
 * timeline duration, prepares the non-linear ads, attaches their companions and applies prefetch
 * settings from the session. offset places the ad on the session timeline, and getEndOffset,
 * getRemainingTime and seekTo all measure against it. seekTo shortens the timeline and drops later
 * progress events, and takeImpressions lets impressions be handed out once.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;
import util.Logger2;
import util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A Class used to store advert information
 */

@SuppressWarnings({"WeakerAccess",  "unused", "rawtypes"})
public final class Advert
{
//----------------------- Private Members --------------------------------------------------------

    private static final Map<ViewableState, String> VIEWABLE_STATES =
            new EnumMap<>(ViewableState.class);

    // Progress events keyed by integer offset into the timeline duration. The TreeMap keeps them
    // in ascending time order, and addProgressEvent shifts colliding keys so no event replaces
    // another.
    private final Map<Integer, String> progressEvents = new TreeMap<>();

    // Free-form name/value pairs added after parsing, such as the REASON recorded when a
    // verification reports a failure.
    private final HashMap<String, String> attributes = new HashMap<>();

    private final List<Property> properties;
    private final XmlElement extensions;

    

    private final boolean inline;
    private final String sourceId;
    private final String adId;
    private final String adType;
    private final int sequence;
    private final boolean filler;
    private final LinearCreative timeline;
    private final NonLinearAds nonLinearAds;
    private final CompanionAds companionAds;
    private final TrackingEvent errors;
    private final List verifications;
    private final Map viewableEvents;
    private final AdLineage lineage;

    // Set to true by seekTo and never cleared in this class.
    private boolean seeked;
    // True from the end of initialise until deactivate.
    private boolean active;
    // Not final because takeImpressions(true) clears it after the first hand-out.
    private TrackingEvent impressions;

    // Start of this ad on the session timeline, in the same units as the times passed to seekTo
    // and getRemainingTime; set by setOffset.
    private long offset;

    // Set by initialise and null until then.
    private AdSession2 session;

//----------------------- Constructors -----------------------------------------------------------
    static
    {
        // Display label for each ViewableState; the map is filled once when the class loads.
        VIEWABLE_STATES.put(ViewableState.VIEWABLE, "Viewable");
        VIEWABLE_STATES.put(ViewableState.NOT_VIEWABLE, "NotViewable");
        VIEWABLE_STATES.put(ViewableState.VIEW_UNDETERMINED, "ViewUndetermined");
    }

    //Constructor called from the parser
    Advert(VastParser.AdState adState)

    {
        // A missing id leaves both ids empty, which makes a non-filler ad fail isValid.
        if (adState.id == null)
        {
            sourceId = "";
            adId = "";
        }
        else
        {
            // The id must split into exactly two parts. "abc_YO_123" gives sourceId "abc" and adId
            // "123", while "abc", "a_YO_b_YO_c" or "abc_YO_" (split drops the trailing empty part)
            // leave both empty.
            String[] idParts = adState.id.split("_YO_");
            if (idParts.length == 2)
            {
                sourceId = idParts[0];
                adId = idParts[1];
            }
            else
            {
                sourceId = "";
                adId = "";
            }
        }
        // Absent collections become empty ones so toString and initialise can iterate without null
        // checks.
        properties = adState.adDetails != null ? adState.adDetails : Collections.emptyList();
        timeline = adState.linearCreative;
        nonLinearAds = adState.nonLinearAds != null ? adState.nonLinearAds : new NonLinearAds();
        companionAds = adState.companionAds != null ? adState.companionAds : new CompanionAds();
        impressions = adState.impression;
        errors = adState.error;
        viewableEvents =
                adState.viewableImpressions != null ? adState.viewableImpressions : Collections.emptyMap();
        verifications = adState.verifications != null ? adState.verifications : Collections.emptyList();
        sequence = adState.sequence;
        adType = adState.adType;
        filler = adState.nonLinear;
        inline = adState.filler;
        // Lineage is kept only if every entry in the chain has a non-empty id; otherwise it is
        // null and toString leaves it out.
        this.lineage = adState.adSystem != null && adState.adSystem.isResolved() ?
                       adState.adSystem :
                       null;

        this.extensions = adState.adExtension;
        session = null;
        active = false;
        seeked = false;
    }

//----------------------- Private Methods --------------------------------------------------------

    private void addProgressEvent(String name, double progress)

    {
        // The fraction of the timeline duration is truncated to an int, and an occupied key is
        // bumped by one until it is free. With duration 30000, loaded lands on 0, start on 1,
        // firstQuartile on 7500, midpoint on 15000, thirdQuartile on 22500 and complete on 30000.
        int offset = (int) (timeline.getDuration() * progress);
        while (progressEvents.containsKey(offset))
        {
            offset++;
        }
        progressEvents.put(offset, name);
    }

    // Renders each entry on its own indented line, or NONE when the map is empty.
    private static String formatEntries(Map m)
    {
        StringBuilder sb = new StringBuilder();
        if (m.size() > 0)
        {
            for (Iterator i = m.entrySet().iterator(); i.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) i.next();

                sb.append(Dumper.indent("\n " + entry.toString()));
            }
        }
        else
        {
            sb.append("NONE");
        }
        return sb.toString();
    }

    // Turns a progress tracking key into a fraction of the timeline duration, or into a negative
    // value that initialise skips. The key must split on '-' into exactly two parts, so
    // "progress-10-20" and a bare "progress" are rejected with a warning.
    private double parseProgressTime(Map.Entry entry)
    {
        String[] parts = ((String) entry.getKey()).split("-");

        if (parts.length != 2)
        {
            Logger2.warn(AdConstants.describeCaller(), "Badly formed progress event in VAST/VMAP:" + entry.getKey());

            return -1;
        }

        double progressPerSec = -1;

        // A trailing percent sign means a percentage, so "progress-25%" yields 0.25. An unparsable
        // or negative number gives a negative result and a warning.
        if (parts[1].contains("%"))
        {
            Double percentageRate =
                    ParseUtils.parseDouble(parts[1].substring(0, parts[1].length() - 1));

            progressPerSec = percentageRate != null ? percentageRate / 100d : -1;

            if (progressPerSec < 0)
            {
                Logger2.warn(AdConstants.describeCaller(), "Badly formed percentage string in VAST/VMAP:" + parts[1]);
            }
            return progressPerSec;
        }

        // Otherwise the part is parsed as a time and divided by the duration, so a time equal to
        // half the duration gives 0.5.
        return ParseUtils.parseTime(parts[1]) / (double) timeline.getDuration();
    }

    // Acts only when resource prefetch is enabled. The resource timeout is given to the non-linear
    // ads and sent to every companion via CompanionAds.dispatchEvent, which runs on its own
    // single-thread executor and returns before the companions are updated.
    private void applyCompanions(AdSession.SessionProperties prop)

    {
        if (prop.isPrefetchResources())
        {
            nonLinearAds.setTimeout(prop.getResourceTimeout());
            companionAds.dispatchEvent(prop.getResourceTimeout());
        }
    }

    // Empties the progress table; initialise adds to the table without clearing it first.
    void clearProgressEvents()
    {
        progressEvents.clear();
    }

    // Clears only the active flag; progress events, the session and impressions stay as they are.
    void deactivate()
    {
        active = false;
    }

    void setOffset(long offset)
    {
        this.offset = offset;
    }

//----------------------- Public Methods ---------------------------------------------------------

    public void addAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    // Treats the seek time as relative to this ad's offset, shortens the timeline to it and drops
    // progress events beyond it. With offset 10000 and a seek to 25000, the duration becomes
    // 15000, and thirdQuartile (22500) and complete (30000) are removed. midpoint at exactly 15000
    // stays because the test is strictly greater.
    void seekTo(long timeInMillis)
    {

        long mediaOffset = timeInMillis - getOffset();
        timeline.setDuration(mediaOffset);


        for (Iterator<Map.Entry<Integer, String>> i = progressEvents.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry<Integer, String> entry = i.next();
            if (entry.getKey() > mediaOffset)
            {
                i.remove();
            }
        }

        seeked = true;
    }

    // Filler ads report zero without reading the timeline, which a valid filler does not have.
    public long getDuration()
    {
        return filler ? 0 : timeline.getDuration();
    }

    // Offset plus the timeline's own duration, which is shorter if seekTo has run.
    long getEndOffset()
    {
        return offset + timeline.getDuration();
    }

    public XmlElement getExtensions()
    {
        return extensions;
    }

        public String getSourceId()
    {
        return sourceId;
    }

    // Returns a copy so callers cannot change the stored impressions. With take true the stored
    // value is cleared, so impressions are handed out once and later calls return null.
    TrackingEvent takeImpressions(boolean take)
    {
        if (impressions == null)
        {
            return null;
        }
        else
        {
            TrackingEvent result = new TrackingEvent(impressions);
            if (take)
            {
                impressions = null;
            }
            return result;
        }
    }

    public LinearCreative getTimeline()
    {
        return timeline;
    }

    // Read-only view that still reflects later addAttribute calls.
    public Map getAttributes()
    {
        return Collections.unmodifiableMap(this.attributes);
    }

    public String getAdId()
    {
        return adId;
    }

    // Time left in the ad, clamped to between zero and its full duration. With offset 10000 and
    // duration 30000, time 25000 gives 15000, time 5000 (before the start) gives 30000, and time
    // 45000 (after the end) gives 0. Fillers always give 0.
    public long getRemainingTime(long timeInMs)
    {
        return Math.max(0, Math.min(offset + getDuration() - timeInMs, getDuration()));
    }

    public long getOffset()
    {
        return offset;
    }

    TrackingEvent getTimelineEvent(String name)
    {
        return timeline.getTrackingEvent(name);
    }

    // Collects at most two events for a name, linear first and then non-linear, omitting either
    // when absent; the list is read-only.
    List getEventsFor(String name)
    {
        List list = new ArrayList();

        // Make a list out of events found in the linear portion of the Avert

        TrackingEvent te = timeline.getTrackingEvent(name);
        if (te != null)
        {
            list.add(te);
        }

        // Next make a list comprising of events found in the non-linear part of the Advert.

        te = nonLinearAds.getTrackingEvent(name);
        if (te != null)
        {
            list.add(te);
        }

        return Collections.unmodifiableList(list);
    }

    // Read-only view of the progress table in ascending offset order, reflecting seekTo and
    // removals.
    Map getProgressEvents()
    {
        return Collections.unmodifiableMap(progressEvents);
    }

    public boolean isActive()
    {
        return active;
    }

    @Override
    public String toString()

    {
        // When isInline is true, only a short header with the duration is printed; otherwise the
        // full dump follows.
        if (isInline())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--- Advert ---\n");
            sb.append(" - Filler duration:").append(getDuration()).append("\n");
            return sb.toString();
        }
        else
        {
            StringBuilder impr = new StringBuilder("\n* Impression(s):");
            if (this.impressions != null)
            {
                for (String url : impressions.getUrls())
                {
                    impr.append(Dumper.indent("\n - " + url));
                }
            }
            else
            {
                impr.append("NONE");
            }

            StringBuilder viewableEvents =
                    new StringBuilder("\n* Viewable Impression(s):").append(Advert.formatEntries(this.viewableEvents));

            StringBuilder verification =
                    new StringBuilder("\n* Ad Verification(s):").append(Dumper.indent(this.verifications));
            StringBuilder errs = new StringBuilder("\n* Error(s):");

            if (this.errors != null)
            {
                for (String err : errors.getUrls())
                {
                    errs.append(Dumper.indent("\n - " + err));
                }
            }
            else
            {
                errs.append("NONE");
            }

            StringBuilder sb = new StringBuilder();
            sb.append("\n--- Advert ---\n");
            sb.append(" ID:").append(adId).append("(").append(sourceId).append(")");
            sb.append(" duration:").append(getDuration());
            sb.append(" sequence:").append(sequence);
            sb.append(" adtype:").append(adType);
            sb.append(" isActive:").append(isActive());

            for (Property d : properties)
            {
                sb.append("\n").append(Dumper.indent(d));
            }

            if (extensions != null)
            {
                sb.append("\n * Extensions:");
                sb.append("\n").append(Dumper.indent(getExtensions()));
            }

            if (lineage != null)
            {
                sb.append("\n * Lineage -").append("\n").append(Dumper.indent(lineage));
            }

            sb.append(Dumper.indent(impr));
            sb.append(Dumper.indent(viewableEvents));
            sb.append(Dumper.indent(verification));
            sb.append(Dumper.indent(errs));

            // The timeline is left out of the dump for fillers.
            if (!filler)
            {
                sb.append(Dumper.indent(timeline));
            }
            sb.append(Dumper.indent(nonLinearAds));
            sb.append(Dumper.indent(companionAds));
            return sb.toString();
        }
    }

    public boolean isInline()
    {
        return inline;
    }

    boolean isSeeked()
    {
        return seeked;
    }

    // A filler is valid only without a timeline. Any other ad needs a timeline and a non-empty
    // adId, which only a two-part id gives.
    public boolean isValid()
    {
        if (filler)
        {
            return timeline == null;
        }
        else
        {
            return !TextUtils.isEmpty(adId) && (timeline != null);
        }
    }

    // Needs a non-null session, since applyCompanions reads its tracking data. Verifications start
    // first, each recording a failure reason as the REASON attribute. The progress table is built
    // only for non-fillers, non-linear ads are prepared before their companions are attached to
    // the timeline, and active is set last.
    void initialise(AdSession2 session)
    {
        this.session = session;

        for (Iterator i = verifications.iterator(); i.hasNext(); )
        {
            AdVerification v = (AdVerification) i.next();
            v.startTracking(
                    session,
                    (failure) -> addAttribute("REASON", String.valueOf(failure.getReason())));
        }

        if (!filler)
        {
            // Synthetic creative events derived from those from the VAST document

            addProgressEvent("loaded", 0d);
            addProgressEvent("start", 0d);
            addProgressEvent("firstQuartile", 25 / 100d);
            addProgressEvent("midpoint", 50 / 100d);
            addProgressEvent("thirdQuartile", 75 / 100d);
            addProgressEvent("complete", 100 / 100d);

            // Each tracking key containing "progress" is parsed and, if the result is
            // non-negative, added under its full key. With duration 30000, "progress-50%" wants
            // 15000, finds midpoint there and lands on 15001.
            Set entries = timeline.getTrackingEvents().entrySet();
            for (Iterator i = entries.iterator(); i.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) i.next();

                if (((String) entry.getKey()).contains("progress"))
                {
                    double prog = parseProgressTime(entry);
                    if (prog >= 0d)
                    {
                        addProgressEvent((String) entry.getKey(), prog);
                    }
                }
            }
        }
        nonLinearAds.prepare();
        if (timeline != null)
        {
            timeline.attachCompanions(nonLinearAds.getCompanionAds());
        }
        applyCompanions(session.getTrackingData());
        active = true;
    }

    // The int is boxed, so Map.remove drops the entry keyed by that offset; an absent key is
    // ignored.
    void removeProgressEvent(int offset)
    {
        progressEvents.remove(offset);
    }
}
