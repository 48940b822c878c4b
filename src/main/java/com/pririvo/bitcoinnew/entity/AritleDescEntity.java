package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * An article's counts and the current user's states (answer of "desc"), also the article summary
 * inside UserReviewEntity. The counts are Strings; liked_status and collection_status are "0" or
 * "1".
 */
public class AritleDescEntity {


    private String id;
    private String title;
    private String url;
    private List<MediasBean> medias;
    private String liked_status;
    private String collection_status;
    private String lived_nums;
    private String collect_total;
    private String comment_total;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public String getLiked_status() {
        return liked_status;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public String getLived_nums() {
        return lived_nums;
    }

    public String getCollect_total() {
        return collect_total;
    }

    public String getComment_total() {
        return comment_total;
    }

    public static class MediasBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
