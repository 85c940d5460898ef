/*
 * Holds string attributes bound from an XML element by Simple XML's @Attribute annotation. Every
 * field is marked required = false, so parsing still succeeds when an attribute is absent and that
 * field stays null.
 */
package com.sytafen.go.data.model;

import org.simpleframework.xml.Attribute;

public class AdInfo {
    @Attribute(required = false)
    private String advertiserId;
    @Attribute(required = false)
    private String lastImpression;
    @Attribute(required = false)
    private String variant;
    @Attribute(required = false)
    private String report;
    @Attribute(required = false)
    private String cid;
    @Attribute(required = false)
    private String format;
    @Attribute(required = false)
    private String exclusive;
    @Attribute(required = false)
    private String gid;
    @Attribute(required = false)
    private String requestType;
    @Attribute(required = false)
    private String skipReset;
    @Attribute(required = false)
    private String customaid;

    public String getCid() {
        return cid;
    }

    public String getGid() {
        return gid;
    }

    public String getCustomaid() {
        return customaid;
    }

    public String getExclusive() {
        return exclusive;
    }

    public String getFormat() {
        return format;
    }

    public String getVariant() {
        return variant;
    }

    /**
     * These two fields sit after the getters but are bound exactly like the ones above, because
     * Simple XML reads annotations on fields wherever they are declared.
     */
    @Attribute(required = false)
    private String showSkipButton;
    @Attribute(required = false)
    private String customcid;

    public String getCustomcid() {
        return customcid;
    }
}
