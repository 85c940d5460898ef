/*
 * Read-only view of a scheduled programme-guide event: its channel, start and end times, genres,
 * series link and recording state. It extends the lock contract, restating isLocked so events
 * answer it directly.
 */
package com.sytafen.go.data.model.interfaces;

import com.sytafen.go.data.model.Recording;

import java.util.Date;
import java.util.List;

public interface EPGCoreEvent extends EPGLockable {

  String getName();

  String getEventId();

  String getChannelId();

  String getChannelName();

  Date getEventStartDate();

  Date getEventEndDate();

  String getSeriesCode();

  String getChannelType();

  String getCdChannelId();

  boolean isRecordable();

  List<String> getGenresStringList();

  Recording getRecording();

  boolean hasSeries();

  @Override
  boolean isLocked();

}
