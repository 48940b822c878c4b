package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * One message to the user: who sent it (username, headimgurl), when, its text, and the article it
 * is about (medias holds at least one entry).
 */
public class UserMessageCenterEntity {


    private String create_time;
    private String content;
    private String username;
    private String headimgurl;
    private ArticleBean article;

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public static class ArticleBean {

        private String id;
        private String title;
        private String url;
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
}
