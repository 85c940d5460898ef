// Stand-in for the YoSpace ad SDK (com.yospace.util.Constant): the user agent the SDK names itself with.
package com.yospace.util;

public class Constant {
    public static final String USER_AGENT = "YospaceAdManagement";
}
