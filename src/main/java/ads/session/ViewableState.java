package ads.session;

/**
 * Class used to describe the viewable state of the advert being tracked.
 */
public enum ViewableState
{

    /**
     * AdSession is viewable
     */
    VIEWABLE,
    /**
     * AdSession is not viewable
     */
    NOT_VIEWABLE,
    /**
     * Visibility undetermined
     */
    VIEW_UNDETERMINED
}
