/*
 * Read-only payload of a push notification: the notice's title and content, plus extra, whose
 * fields depend on extra.type; there are no setters, so every value comes from deserialization.
 */
package com.pririvo.bitcoinnew.entity;

/**
 * A push notification's payload. extra.type 1 is a flash item (infor_type "1", "2" or "3"),
 * 2 an article (id and article_url).
 */
public class IPushBean {


    private String title;
    private String content;
    private ExtraBean extra;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {

        /**
         * Stays 0 if the payload has no type, which matches neither 1 nor 2.
         */
        private int type;
        /**
         * A String code, so compare it with "1", not the int 1.
         */
        private String infor_type;
        private String id;
        private String article_url;
        private String content;
        private String create_time;
        private String recommend_index;

        public int getType() {
            return type;
        }

        public String getInfor_type() {
            return infor_type;
        }

        public String getId() {
            return id;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRecommend_index() {
            return recommend_index;
        }
    }
}
