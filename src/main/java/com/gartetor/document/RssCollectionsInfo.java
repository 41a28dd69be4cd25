/*
 * Immutable collection record: uuid, name, url and an int type, the field the DAO filters on.
 */
package com.gartetor.document;

public class RssCollectionsInfo {
	public final String uuid;
	public final String name;
	public final String url;
	public final int type;

	public RssCollectionsInfo(String uuid, String name, String url, int type) {
		this.uuid = uuid;
		this.name = name;
		this.url = url;
		this.type = type;
	}
}
