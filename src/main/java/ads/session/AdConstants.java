package ads.session;

import java.util.Map;

/**
 * Constants used within the ad api.
 */
public abstract class AdConstants
{
    /**
     * Read once when the class loads. The "http.agent" system property is used when it is set,
     * otherwise a fixed fallback string.
     */
    public static final String USER_AGENT =
            System.getProperty("http.agent") != null ? System.getProperty("http.agent") : "Example SDK/3.0";

    /**
     * The first six names match the synthetic progress events that Advert.initialise adds.
     */
    static final String[] STANDARD_EVENTS = {
            "loaded",
            "start",
            "firstQuartile",
            "midpoint",
            "thirdQuartile",
            "complete",
            "progress",
            "mute",
            "unmute",
            "pause",
            "resume",
            "rewind",
            "playerExpand",
            "playerCollapse",
            "closeLinear",
            "skip",
            "otherAdInteraction"};

    static final String[] CREATIVE_VIEW_EVENTS =
            {
                    "creativeView"};

    static final String[] VERIFICATION_NOT_EXECUTED_EVENTS =
            {
                    "verificationNotExecuted"};

    static final String[] INTERACTIVE_START_EVENTS =
            {
                    "interactiveStart"};

    static final String[] BREAK_EVENTS =
            {
                    "breakStart",
                    "breakEnd"
            };
    static final String[] PLAYER_EVENTS =
            {
                    "creativeView",
                    "mute",
                    "unmute",
                    "pause",
                    "resume",
                    "rewind",
                    "skip",
                    "playerExpand",
                    "playerCollapse",
                    "adExpand",
                    "adCollapse",
                    "minimize",
                    "overlayViewDuration",
                    "acceptInvitation",
                    "close",
                    "otherAdInteraction"
            };

    /**
     * Maps alternate event names to the standard ones. For example, "fullscreen" and "expand" both
     * map to "playerExpand", and "creativeView" maps to "start".
     */
    static final Map<String, String> EVENT_ALIASES =
            MapFactory.of(
                    "creativeView", "start",
                    "fullscreen", "playerExpand",
                    "exitFullscreen", "playerCollapse",
                    "expand", "playerExpand",
                    "collapse", "playerCollapse");

    /**
     * "start" and "progress" also appear in STANDARD_EVENTS. Because they are listed here,
     * TrackingEvent.classify returns 2 for them.
     */
    static final String[] QUARTILE_EVENTS =
            {
                    "start",
                    "firstQuartile",
                    "midpoint",
                    "thirdQuartile",
                    "complete",
                    "progress"
            };

    static final String[] CONTROL_EVENTS =
            {
                    "mute",
                    "unmute",
                    "pause",
                    "resume",
                    "rewind",
                    "playerExpand",
                    "playerCollapse",
                    "closeLinear",
                    "skip"};

    static final String[] COMPANION_EVENTS=
            {"creativeView", "close","interactiveStart"};

//----------------------- Public Methods ---------------------------------------------------------

    /**
     * Helper method to make error reporting from this class as clear as
     * possible.
     *
     * @return A string that describes the caller as fileName:methodName:line
     */
    public static String describeCaller()
    {
        // Frame 0 is describeStackFrame and frame 1 is this method, so 2 is whoever called
        // describeCaller.
        return describeStackFrame(2);
    }

    /**
     * Returns the stack frame as fileName:methodName:line.
     *
     * @param stackFrame
     *            Number of frames up the call stack
     *            1 = current method
     *            2 = immediate caller
     *            etc
     *
     * @return Description of the stack frame
     */
    public static String describeStackFrame(int stackFrame)
    {
        // An index beyond the stack depth throws ArrayIndexOutOfBoundsException.
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();

        return "AdManagement:" +
               stackTraceElements[stackFrame].getFileName() +
               ":" +
               stackTraceElements[stackFrame].getMethodName() +
               ":" +
               stackTraceElements[stackFrame].getLineNumber();
    }

//----------------------- Inner Classes ----------------------------------------------------------

    /**
     * Internal enum used to communicate an error condition to the user.
     */
    public enum NetworkError
    {
        /** No error */                 NONE(0),
        /** Bad URL */                  ERR_MALFORMED_URL(-3),
        /** Failed to connect */        ERR_CONNECTION_FAILED(-1),
        /** Failed DNS lookup. */       ERR_UNRESOLVABLE_HOST(-1),
        /** Stream read timeout. */     ERR_READ_TIMEOUT(-2),
        /** Failed to read stream */    ERR_READ_STREAM(-2),
        /** FallBack used */            ERR_FALLBACK_URL(-21);

        /**
         * Codes are shared: -1 covers both connection and DNS failures, and -2 covers both read
         * errors. The code alone cannot tell them apart.
         */
        private final int code;

        NetworkError(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
}
