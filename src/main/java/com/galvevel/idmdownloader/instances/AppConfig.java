/*
 * Holds the settings parsed from the remote configuration: a version number, a package name, a
 * message, a link, a mode flag, and the Channel list built by VideoResolver.loadAppConfig.
 */
package com.galvevel.idmdownloader.instances;

import java.util.List;

public class AppConfig {

    private int version;
    private String packageName;
    private String message;
    private String link;
    private boolean tubeMode;
    /**
     * Raw list that loadAppConfig fills with Channel objects. The constructor stores the caller's
     * list itself, without copying it.
     */
    private List channels;

    public AppConfig(int _version, String _package, String _message, String _link, boolean _tubemode, List _channels) {
        version = _version;
        packageName = _package;
        message = _message;
        link = _link;
        tubeMode = _tubemode;
        channels = _channels;
    }

    public List getChannels() {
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
