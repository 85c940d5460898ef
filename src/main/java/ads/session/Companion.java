/*
 * Holds one companion creative from parser state: its attributes, alt text, click-through, cached
 * resources and at most one AdResource per type. Missing attributes, resources and click-through
 * become empty defaults. isRenderable decides whether there is anything to show. fireEvent is
 * called with the resource timeout when CompanionAds dispatches, and passes that value to every
 * resource through VastUtils.
 */
package ads.session;

import util.Dumper;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A companion ad element class
 */

@SuppressWarnings({"WeakerAccess", "unused"})

public final class Companion extends BaseVastAd
{
//----------------------- Private Members --------------------------------------------------------

    private final Map<AdResource.ResourceType, AdResource> trackingEvents = new EnumMap<>(AdResource.ResourceType.class);
    private final String altText;
    private final ClickThrough clickThrough;
    private final Map resources;
    private final List properties;
    private final XmlElement extensions;
    private final AdSession2 session;

    Companion(VastParser.CreativeState cs,
              ClickThrough clickThrough,
              List<AdResource> adRes,
              Map cachedResources,
              AdSession2 session)
    {
    	// BaseVastAd is built from the same creative state first; its text is appended at the end
    	// of toString.
    	super(cs);
    	
        this.properties = cs.creativeAttributes != null ? cs.creativeAttributes : Collections.emptyList();
        this.altText = cs.altText;
        this.resources = cachedResources != null ? cachedResources : Collections.emptyMap();
        this.clickThrough = clickThrough != null ? clickThrough : new ClickThrough();
        this.session = session;
        
        // Resources are keyed by type in an EnumMap, so a later resource of the same type replaces
        // an earlier one.
        for (AdResource res : adRes)
        {
            trackingEvents.put(res.getType(), res);
        }

        extensions = cs.companionExtension;
    }

    XmlElement getExtensions()
    {
        return extensions;
    }

    // Renderable with size properties and at least one resource, or with any cached resources at
    // all.
    public boolean isRenderable()
    {
        return (VastUtils.hasSizeProperties(properties) && trackingEvents.size() > 0)
               ||
               (!resources.isEmpty());
    }

    void fireEvent(int component)
    {
        VastUtils.setDurationOnAll(trackingEvents, component);
    }
//----------------------- Public Methods ---------------------------------------------------------

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n--- Companion ---\n");

        for (Property d : (Iterable<Property>) properties)
        {
            sb.append("\n").append(Dumper.indent(d));
        }

        sb.append(Dumper.indent("\nAlt Text: " + altText));
        sb.append(Dumper.indent(clickThrough));

        for (Map.Entry<AdResource.ResourceType, AdResource> trackingEvent : trackingEvents.entrySet())
        {
            sb.append(Dumper.indent(trackingEvent.getValue()));
        }

        sb.append(super.toString());
        return sb.toString();
    }
}
