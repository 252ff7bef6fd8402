/*
 * Value holder for the remote config that VideoParser.getAppInfo parses: the latest version
 * number, package name, message, store link, a tube flag and the channel list.
 */
package com.ixtevia.mp4downloadfree.instances;

import java.util.List;

public class AppUpdateInfo {
	
	private int version;
	private String packageName;
	private String message;
	private String link;
	private boolean tube;
	
	/**
	 * Raw list of Channel objects; getAppInfo leaves out entries whose link contains "facebook".
	 */
	private List channels;
	
	public AppUpdateInfo(int v, String pn, String m, String l, boolean t, List c)
	{
		this.version = v;
		this.packageName = pn;
		this.message = m;
		this.link = l;
		this.tube = t;
		
		this.channels = c;
	}
	
	public List getChannels()
	{
		return this.channels;
	}
	

	public String getLink() {
		return this.link;
	}

	public String getMessage() {
		return this.message;
	}
	
	public String getPackageName() {
		return this.packageName;
	}

	public int getVersion() {
		return this.version;
	}
}
