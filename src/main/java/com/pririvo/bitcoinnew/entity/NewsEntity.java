package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * One page of a news column: the banners (usually only on the first page) and the articles.
 */
public class NewsEntity {


    private List<BannerBean> banner;
    private List<ArticleBean> article;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    /**
     * url_type "1" opens the article article_id in the article page, any other the url as a web
     * page.
     */
    public static class BannerBean {

        private String id;
        private String title;
        private String path;
        private String url;
        private String url_type;
        private String article_id;
        private String ad_desc;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_type() {
            return url_type;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getAd_desc() {
            return ad_desc;
        }
    }

    /**
     * release_time is "yyyy-MM-dd HH:mm:ss"; medias holds at least one entry and tag is present
     * (its content may be empty).
     */
    public static class ArticleBean {

        private String id;
        private String title;
        private String author;
        private String release_time;
        private String url;
        private String article_desc;
        private TagBean tag;
        private List<MediasBean> medias;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getUrl() {
            return url;
        }

        public String getArticle_desc() {
            return article_desc;
        }

        public TagBean getTag() {
            return tag;
        }

        public List<MediasBean> getMedias() {
            return medias;
        }

        /**
         * color is "#RRGGBB".
         */
        public static class TagBean {

            private String content;
            private String color;

            public String getContent() {
                return content;
            }

            public String getColor() {
                return color;
            }
        }

        /**
         * type "1" is an image at path.
         */
        public static class MediasBean {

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
}
