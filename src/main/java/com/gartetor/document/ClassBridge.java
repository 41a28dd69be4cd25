/*
 * Copies a collection's uuid, name and url into a new channel record; its type is dropped.
 */
package com.gartetor.document;

public class ClassBridge {
	public static RssChannelInfo RssCollectionsInfo2RssChannelInfo(RssCollectionsInfo collection) {
		RssChannelInfo channelInfo = new RssChannelInfo();
		channelInfo.setUuid(collection.uuid);
		channelInfo.setChannel(collection.name);
		channelInfo.setUrl(collection.url);
		return channelInfo;
	}
}
