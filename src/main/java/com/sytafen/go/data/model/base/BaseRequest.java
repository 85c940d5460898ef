package com.sytafen.go.data.model.base;

/**
 * This project is using REST API and GSON to transform JSON-s to POJOs.
 * This class must be used as a wrapper/base class for request data models.
 * Do NOT add serialized variables here unless absolutely necessary and applicable for all request data models.
 */
public class BaseRequest {

}
