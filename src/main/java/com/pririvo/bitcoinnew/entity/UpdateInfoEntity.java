package com.pririvo.bitcoinnew.entity;

/**
 * The latest app version. is_update is empty when there is none newer than the installed one,
 * "1" when the update is forced, else "0"; url is the download of the package.
 */
public class UpdateInfoEntity {


    private String message;
    private String url;
    private String version;
    private String is_update;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getIs_update() {
        return is_update;
    }
}
