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

    /** What a hot comment and a listed comment both hold; S is the type of their replies. */
    public static class CommentBean<S> {

        private String id;
        private String u_id;
        private String nickname;
        private String head_img;
        private String content;
        private String create_time;
        private String like_nums;
        private String like_status;
        private int comment_nums;
        private List<S> son_comment;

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

        public List<S> getSon_comment() {
            return son_comment;
        }
    }

    public static class HotBean extends CommentBean<HotBean.SonCommentBean> {

        /** A reply, in the fields of CommentListEntity's replies. */
        public static class SonCommentBean extends CommentListEntity.SonCommentBean {
        }
    }

    public static class ListBean extends CommentBean<ListBean.SonCommentBeanX> {

        public static class SonCommentBeanX extends HotBean.SonCommentBean {
        }
    }
}
