/*
 * Maps one Extension XML element for Simple XML, with optional name and type attributes and an
 * AdInfo child element.
 */
package com.sytafen.go.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Extension")
public class Extension {

	@Attribute(required = false)
	private String name;

	@Attribute(required = false)
	private String type;

	/**
	 * This element is required by default, so parsing fails when an Extension element has no
	 * AdInfo child.
	 */
	@Element(name = "AdInfo")
	private AdInfo adInfo;

	public String getName() {
		return name;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public String getType() {
		return type;
	}
}
