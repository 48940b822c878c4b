/*
 * Read-only record of one collected article, filled only by deserialization since no field has a
 * setter.
 */
package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * One collected article. release_time is "yyyy-MM-dd HH:mm:ss"; medias holds at least one entry.
 */
public class MyCollectEntity {


    private String id;
    private String title;
    private String url;
    private String article_desc;
    /**
     * A String, not a date; showing it in another form means parsing that pattern first.
     */
    private String release_time;
    private List<MediasBean> medias;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getArticle_desc() {
        return article_desc;
    }

    public String getRelease_time() {
        return release_time;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public static class MediasBean {

        /**
         * A String code, so compare it as text, not as an int.
         */
        private String type;
        private String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
