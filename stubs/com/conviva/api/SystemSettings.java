// Stand-in for the Conviva 2.x Android SDK (not served by any registry): SDK-wide settings.
package com.conviva.api;

public class SystemSettings {

    public enum LogLevel { DEBUG, INFO, WARNING, ERROR, NONE }

    public LogLevel logLevel = LogLevel.NONE;

    public boolean allowUncaughtExceptions = true;
}
