package com.sytafen.go.bus.events;

// post this to pause ongoing downloads of programs
public class ProgramsDownloadServicePauseEvent {
}
