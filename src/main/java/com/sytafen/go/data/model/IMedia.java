package com.sytafen.go.data.model;

/**
 * Common marker interface for media items
 */
public interface IMedia {
}
