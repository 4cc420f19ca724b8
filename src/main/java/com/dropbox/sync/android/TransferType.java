/*
 * Three transfer kinds, each paired with a short status word; NONE reads as "idle".
 */
package com.dropbox.sync.android;

public enum TransferType
{
	NONE("idle"),
	UPLOAD("uploading"),
	DOWNLOAD("downloading");
	
	private final String description;
	
	TransferType(String description)
	{
		this.description = description;
	}
	
	String getDescription()
	{
		return description;
	}
}
