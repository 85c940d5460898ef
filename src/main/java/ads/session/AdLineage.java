package ads.session;

/**
 * A chain of ad system identifiers, each entry with an optional child.
 */

public final class AdLineage
{
    private final String id;
    private final String creativeId;

    private final String adSystem;
    /**
     * Not final, so the chain can be linked after construction through setChild.
     */
    private AdLineage child;

//----------------------- Constructors -----------------------------------------------------------

    /*package*/ AdLineage(String id, String creativeId, String adSystem)
    {
        this.id = id;
        this.creativeId = creativeId;
        this.adSystem = adSystem;
    }

    public AdLineage getChild()
    {
        return child;
    }

//----------------------- Public Methods ---------------------------------------------------------

    /**
     * Return the resolved state of the lineage chain
     *
     * @return true if this entry and every child have a non-empty id
     */
    public boolean isResolved()
    {
        // Checks this entry and then each child down the chain. For example, a root with id "a"
        // whose child has id "" is unresolved. Every id must be non-null.
        AdLineage ad = this;

        do
        {
            if (ad.id.isEmpty())
            {
                return false;
            }

            ad = ad.getChild();
        }
        while (ad != null);
        return true;
    }

    /*package*/ void setChild(AdLineage child)
    {
        this.child = child;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Id:").append(id).append(" CreativeId:").append(creativeId).append(" AdSystem:").append(adSystem);

        if (child != null)
        {
            // Recurses through the whole chain, printing each child after its parent.
            sb.append("\nChild: ").append(child.toString());
        }
        return sb.toString();
    }
}
