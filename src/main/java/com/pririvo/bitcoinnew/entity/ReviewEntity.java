package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * An article's comments (answer of "getComment"): hot comments and one page of all comments,
 * each with its replies in son_comment. like_nums and like_status ("0" or "1") are Strings,
 * comment_nums (the reply count) an int. A reply's g_id is the comment it belongs to.
 */
public class ReviewEntity {


    private List<HotBean> hot;
    private List<ListBean> list;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class HotBean {

        private String id;
        private String u_id;
        private String nickname;
        private String head_img;
        private String content;
        private String create_time;
        private String like_nums;
        private String like_status;
        private int comment_nums;
        private List<SonCommentBean> son_comment;

        public String getId() {
            return id;
        }

        public String getU_id() {
            return u_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLike_nums() {
            return like_nums;
        }

        public String getLike_status() {
            return like_status;
        }

        public int getComment_nums() {
            return comment_nums;
        }

        public List<SonCommentBean> getSon_comment() {
            return son_comment;
        }

        public static class SonCommentBean {

            private String id;
            private String own_u_id;
            private String own_nickname;
            private String g_id;
            private String to_nickname;
            private String create_time;
            private String content;
            private String like_status;

            public String getId() {
                return id;
            }

            public String getOwn_u_id() {
                return own_u_id;
            }

            public String getOwn_nickname() {
                return own_nickname;
            }

            public String getG_id() {
                return g_id;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getLike_status() {
                return like_status;
            }
        }
    }

    public static class ListBean {

        private String id;
        private String u_id;
        private String nickname;
        private String head_img;
        private String content;
        private String create_time;
        private String like_nums;
        private String like_status;
        private int comment_nums;
        private List<SonCommentBeanX> son_comment;

        public String getId() {
            return id;
        }

        public String getU_id() {
            return u_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLike_nums() {
            return like_nums;
        }

        public String getLike_status() {
            return like_status;
        }

        public int getComment_nums() {
            return comment_nums;
        }

        public List<SonCommentBeanX> getSon_comment() {
            return son_comment;
        }

        public static class SonCommentBeanX {

            private String id;
            private String own_u_id;
            private String own_nickname;
            private String g_id;
            private String to_nickname;
            private String create_time;
            private String content;
            private String like_status;

            public String getId() {
                return id;
            }

            public String getOwn_u_id() {
                return own_u_id;
            }

            public String getOwn_nickname() {
                return own_nickname;
            }

            public String getG_id() {
                return g_id;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getLike_status() {
                return like_status;
            }
        }
    }
}
