package com.sytafen.go.data.model.base;

import java.io.Serializable;

/**
 * This project is using REST API and GSON to transform JSON-s to POJOs.
 * This class must be used as a wrapper/base class for response data models.
 * Do NOT add serialized variables here unless absolutely necessary and applicable for all response data models.
 */
public class BaseResponse implements Serializable {

}
