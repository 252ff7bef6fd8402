/*
 * Holds the parsed update response: version, package name, message, link, tube flag and channel
 * list. VideoLinkResolver.fetchUpdateInfo builds it from a JSON reply and also saves that reply's
 * tube flag through SettingsStore.
 */
package com.drasavik.appv6.instances;

import java.util.List;

public class UpdateInfo {
    private int version;
    private String packageName;
    private String message;
    private String link;
    private List<Channel> channels;
	private boolean tube;

    public UpdateInfo(int version, String packageName, String message, String link, boolean tube, List<Channel> channels) {
        this.version = version;
        this.packageName = packageName;
        this.message = message;
        this.link = link;
        this.channels = channels;
        this.tube = tube;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }
}
