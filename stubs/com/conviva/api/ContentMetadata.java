// Stand-in for the Conviva 2.x Android SDK (not served by any registry): metadata of a monitored playback session.
package com.conviva.api;

import java.util.Map;

public class ContentMetadata {

    public enum StreamType { UNKNOWN, LIVE, VOD }

    public String assetName;
    public String viewerId;
    public String streamUrl;
    public String applicationName;
    public StreamType streamType = StreamType.UNKNOWN;
    public Map<String, String> custom;
}
