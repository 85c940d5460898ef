/*
 * Three named states, QUESTION, PLAY and RESUME, with no attached behaviour.
 */
package com.sytafen.go.data.custom;

public enum ResumeState {
    QUESTION, PLAY, RESUME
}
