/*
 * Maps an Extensions XML element to its optional Extension child, which getExtension returns as
 * null when the child is absent.
 */
package com.sytafen.go.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Extensions")
public class Extensions {

    @Element(name="Extension", required=false)
    private Extension extension;

    public Extension getExtension() {
        return extension;
    }
}
