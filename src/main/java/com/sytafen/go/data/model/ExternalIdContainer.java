package com.sytafen.go.data.model;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;

/**
 * ExternalId list container
 */
@SuppressWarnings("serial")
public class ExternalIdContainer extends ArrayList<ExternalId> {

	/**
	 * Id of media with specified source
	 */
	public static final String MEDIA_ID = "mediamakerMediaId";

	/**
	 * Id of event with specified source
	 */
	public static final String EVENT_ID = "mediamakerEventId";

	/**
	 * ID of airing with specified source
	 */
	public static final String AIRING_ID = "airingId";

	/**
	 * Get media Id
	 * @return media id
	 */
	public String getMediaId() {
		return getId(MEDIA_ID);
	}

	/**
	 * Get event id
	 * @return event id
	 */
	public String getEventId() {
		return getId(EVENT_ID);
	}

	/**
	 * Get airing id
	 * @return airing id
	 */
	public String getAiringId() {
		return getId(AIRING_ID);
	}

	/**
	 * Get id from specified source
	 * @param source single external ID source
	 * @return id from specified source. Can be null
	 */
	private String getId(final String source) {
		// The first entry whose source matches wins, and later duplicates are ignored. Comparing
		// from the constant's side tolerates entries with a null source.
		Optional<ExternalId> optional = Stream.of(this)
				.filter(item -> source.equals(item.getSource()))
				.findFirst();

		// Null both when no entry matches and when the matching entry has a null id.
		return optional.isPresent() ? optional.get().getId() : null;
	}
}
