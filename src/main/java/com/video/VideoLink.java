package com.video;

/**
 * One playable or downloadable file of a video page: its label (a quality or format) and its URL.
 */
public class VideoLink {

	private String label;
	private String url;

	public VideoLink(String label, String url) {
		this.label = label;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}

}
