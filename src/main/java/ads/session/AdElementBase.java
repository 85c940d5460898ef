/*
 * Extends ItemList with a nested Builder that extends ItemList.Item; neither adds members.
 */
package ads.session;

public class AdElementBase extends ItemList
{

    public static class Builder extends ItemList.Item
    {
        public Builder()
        {
            super();
        }
    }
}
