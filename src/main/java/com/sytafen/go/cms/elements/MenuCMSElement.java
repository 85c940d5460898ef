/*
 * Shared match for menu elements: a component qualifies when it is a Component of type "menu", and
 * subclasses narrow this by tags.
 */
package com.sytafen.go.cms.elements;

import com.sytafen.go.cms.elements.base.CMSElement;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;

public abstract class MenuCMSElement extends CMSElement<Component> {

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        return baseComponent instanceof Component
                && ((Component)baseComponent).getType().equals("menu");
    }
}
