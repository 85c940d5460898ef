/*
 * Serializable root type shared by every content component model.
 */
package com.sytafen.go.data.model.cms.base;

import java.io.Serializable;

public abstract class BaseComponent implements Serializable{

}
