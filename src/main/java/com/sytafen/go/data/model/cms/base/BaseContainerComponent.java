/*
 * Component that can nest other components, exposed through getChildren.
 */
package com.sytafen.go.data.model.cms.base;

import java.util.List;

public abstract class BaseContainerComponent extends BaseComponent {

  public abstract List<? extends BaseComponent> getChildren();
}
