package ads.session;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * A class used to hold click through information
 */

/*package*/ final class ClickThrough

{
    private final String clickThroughUrl;
    private final List<String> clickTrackingUrls;
    private final List<String> customClickUrls;

    /**
     * Default constructor creates an empty click-through object
     */
    /*package*/ ClickThrough()
    {
        clickThroughUrl = "";
        clickTrackingUrls = Collections.emptyList();
        // Both lists share one immutable empty list, so neither can be modified.
        customClickUrls = clickTrackingUrls;
    }

    /**
     * Constructor
     *
     * @param ctUrl String, the click through url
     * @param ctUrls List, a list of click tracking urls, may be null
     * @param cctUrls List, a list of custom click through tracking urls, may be null
     */
    /*package*/ ClickThrough(String ctUrl, List<String> ctUrls, List<String> cctUrls)
    {

        // A null or empty URL is stored as "".
        clickThroughUrl = TextUtils.isEmpty(ctUrl) ? "" : ctUrl;
        // These are read-only views, so later changes to the caller's lists still show through. A
        // null list becomes an empty one.
        clickTrackingUrls = ctUrls != null ? Collections.unmodifiableList(ctUrls) : Collections.emptyList();
        customClickUrls = cctUrls != null ? Collections.unmodifiableList(cctUrls) : Collections.emptyList();
    }

//----------------------- Public Methods ---------------------------------------------------------

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Empty parts are skipped, so an empty object prints as "".
        if (!TextUtils.isEmpty(clickThroughUrl))
        {
            sb.append("\n* Click-through Url: ").append(clickThroughUrl);
        }
        if (!clickTrackingUrls.isEmpty())
        {
            for (String url : clickTrackingUrls)
            {
                sb.append("\n* Click tracking Url: ").append(url);
            }
        }

        if (!customClickUrls.isEmpty())
        {
            for (String url : customClickUrls)
            {
                sb.append("\n* Custom click Url: ").append(url);
            }
        }
        return sb.toString();
    }
}
