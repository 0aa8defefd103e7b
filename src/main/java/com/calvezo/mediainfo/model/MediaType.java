package com.calvezo.mediainfo.model;

/**
 * Media types: Audio, Video, Radio.
 */
public enum MediaType {
	AUDIO, VIDEO, RADIO
}
