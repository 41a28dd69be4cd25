/*
 * Mutable channel record holding uuid, channel name and url, each null until set; ClassBridge
 * fills it from a collection.
 */
package com.gartetor.document;

public class RssChannelInfo {
	private String uuid;
	private String channel;
	private String url;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
