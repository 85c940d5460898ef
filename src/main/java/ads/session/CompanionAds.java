package ads.session;

import util.Dumper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A class used to store companions related information
 */

final class CompanionAds

{
    private final List<Companion> companions;
    private final String required;

//----------------------- Constructors -----------------------------------------------------------

    /**
     * Constructs a CompanionAds object.
     */
    /*package*/ CompanionAds()
    {
        this.required = null;
        this.companions = Collections.emptyList();
    }

    /**
     * @param required   a String containing the type of compliance that the player is expected to show
     *                   to the companion.
     * @param companions a list of companions
     */
    /*package*/ CompanionAds(String required, List<Companion> companions)
    {
        this.required = required;
        // A read-only view of the caller's list. Null becomes an empty list.
        this.companions = companions != null ? Collections.unmodifiableList(companions) : Collections.emptyList();
    }

    List getCompanions()
    {
        return Collections.unmodifiableList(companions);
    }

    void dispatchEvent(int timeout)
    {
        // Each call creates its own single-thread scheduler and returns without waiting. The task
        // is scheduled with no delay before shutdown, and shutdown still lets an already scheduled
        // task run. The thread ends once every companion has been updated.
        ScheduledExecutorService sec = Executors.newSingleThreadScheduledExecutor();
        sec.schedule(() ->
                     {
                         for (Companion c : companions)
                         {
                             c.fireEvent(timeout);
                         }
                     }, 0, TimeUnit.MILLISECONDS);
        sec.shutdown();
    }
//----------------------- Public Methods ---------------------------------------------------------

    @Override
    public String toString()
    {
        // With no companions nothing is printed, not even the header.
        if (!companions.isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--- Companion Ads required:").append(required);
            for (Companion c : companions)
            {
                sb.append(Dumper.indent(c));
            }
            return sb.toString();
        }
        else
        {
            return "";
        }
    }
}
