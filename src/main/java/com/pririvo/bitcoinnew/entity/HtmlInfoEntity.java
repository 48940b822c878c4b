package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * An article recommended by the web page through the JavaScript interface.
 */
public class HtmlInfoEntity {


    private String id;
    private String url;
    private List<MediasBean> medias;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public static class MediasBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
