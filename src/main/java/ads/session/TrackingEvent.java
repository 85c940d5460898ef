/*
 * Holds a named tracking event with a list of URLs and two extra strings, which every constructor
 * turns from null into empty. The constructors copy URLs into a list of the event's own, so later
 * changes to the caller's list or to a copied event do not carry over. addUrl and clearUrls change
 * only this list. Static helpers test a name for exact membership in the AdConstants event arrays,
 * and classify folds that into a small category code.
 */
package ads.session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A Class used to provide information about an Ad event
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class TrackingEvent
{

    //----------------------- Private Members --------------------------------------------------------
    private final String name;
    private final List<String> urls;
    private final String extraOne;
    private final String extraTwo;

    //----------------------- Constructors -----------------------------------------------------------

    TrackingEvent(String name, List<String> urls)
    {
        this(name, urls, "", "");
    }

    TrackingEvent(String name, List<String> urls, String extraOne, String extraTwo)
    {
        this.name = name;
        // urls must not be null, or the new ArrayList throws.
        this.urls = new ArrayList<>(urls);
        this.extraOne = extraOne != null ? extraOne : "";
        this.extraTwo = extraTwo != null ? extraTwo : "";
    }

    /**
     * Construct a tracking event with one URL.
     *
     * @param name      The name of the tracking event
     * @param extraOne  Can be null
     * @param extraTwo  Can be null
     */
    /*
    package*/ TrackingEvent(String name, String url, String extraOne, String extraTwo)
    {
        this.name = name;
        this.urls = new ArrayList<>();
        // A single URL is stored as given, null included.
        this.urls.add(url);
        this.extraOne = extraOne != null ? extraOne : "";
        this.extraTwo = extraTwo != null ? extraTwo : "";
    }

//----------------------- Private Methods --------------------------------------------------------

    static int classify(String eventName)
    {
        // Break names give 1, quartile names give 2, and anything else gives 0. "breakStart" is 1,
        // "midpoint" is 2 and "pause" is 0. "progress-25%" is also 0, because only the bare
        // "progress" matches.
        if (TrackingEvent.isBreakEvent(eventName))
        {
            return 1;
        }
        else if (TrackingEvent.isQuartileEvent(eventName))
        {
            return 2;
        }
        else
        {
            return 0;
        }
    }

    //Copy tracking Event constructor
    /*package*/ TrackingEvent(TrackingEvent aCopy)
    {
        this.name = aCopy.name;
        this.urls = new ArrayList<>(aCopy.urls);
        // The getters return the source's extras, which its constructor already made non-null.
        this.extraOne = aCopy.getExtraOne();
        this.extraTwo = aCopy.getExtraTwo();
    }

    static boolean isBreakEvent(String eventName)
    {
        // Each check wraps the array in a list and scans it; matching is exact and case-sensitive.
        return Arrays.asList(AdConstants.BREAK_EVENTS).contains(eventName);
    }

    static boolean isCreativeView(String eventName)
    {
        return Arrays.asList(AdConstants.CREATIVE_VIEW_EVENTS).contains(eventName);
    }

    static boolean isInteractiveStart(String eventName)
    {
        return Arrays.asList(AdConstants.INTERACTIVE_START_EVENTS).contains(eventName);
    }

    static boolean isStandardEvent(String eventName)
    {
        return Arrays.asList(AdConstants.STANDARD_EVENTS).contains(eventName);
    }

    static boolean isPlayerEvent(String eventName)
    {
        return Arrays.asList(AdConstants.PLAYER_EVENTS).contains(eventName);
    }

    static boolean isQuartileEvent(String eventName)
    {
        return Arrays.asList(AdConstants.QUARTILE_EVENTS).contains(eventName);
    }

    static boolean isVerificationNotExecuted(String eventName)
    {
        return Arrays.asList(AdConstants.VERIFICATION_NOT_EXECUTED_EVENTS).contains(eventName);
    }

    /*package*/ void addUrl(String url)
    {
        this.urls.add(url);
    }

    public String getExtraOne()
    {
        return extraOne;
    }

    String getName()
    {
        return name;
    }

    public String getExtraTwo()
    {
        return extraTwo;
    }

    // Read-only view that reflects later addUrl and clearUrls calls.
    List<String> getUrls()
    {
        return Collections.unmodifiableList(urls);
    }

    void clearUrls()
    {
        urls.clear();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Event:").append(name);
        // One line per URL, so an event with no URLs prints only its name.
        for (String s : urls)
        {
            sb.append("\n - Url:").append(s);
        }
        return sb.toString();
    }
}
