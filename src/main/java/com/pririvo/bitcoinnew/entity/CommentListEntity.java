/*
 * Mutable copy of one comment with its replies: every field has a getter and a setter, so a screen
 * can copy a server comment in field by field or fill one in for a comment just written. The field
 * names and types match ReviewEntity.CommentBean, and ReviewEntity's reply classes extend
 * SonCommentBean, so each parsed reply can be added to son_comment without conversion.
 */
package com.pririvo.bitcoinnew.entity;

import java.util.List;

/**
 * One comment row of the comment lists, built by the screens from ReviewEntity's hot and list
 * comments or from a comment just written. A comment without id is not yet on the server.
 */
public class CommentListEntity {


    /**
     * Referred to by the g_id of each reply that belongs to this comment.
     */
    private String id;
    private String u_id;
    private String nickname;
    private String head_img;
    private String content;
    private String create_time;
    /**
     * A count held as a String; parse it before doing arithmetic on it.
     */
    private String like_nums;
    /**
     * "0" or "1", as in ReviewEntity.
     */
    private String like_status;
    /**
     * The reply count, an int unlike like_nums; Gson leaves it 0 when the JSON lacks it.
     */
    private int comment_nums;
    /**
     * Null when the source JSON has no son_comment.
     */
    private List<SonCommentBean> son_comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(String like_nums) {
        this.like_nums = like_nums;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public int getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(int comment_nums) {
        this.comment_nums = comment_nums;
    }

    public List<SonCommentBean> getSon_comment() {
        return son_comment;
    }

    public void setSon_comment(List<SonCommentBean> son_comment) {
        this.son_comment = son_comment;
    }

    /**
     * One reply: own_nickname wrote it, to_nickname (may be empty) is the one answered.
     */
    public static class SonCommentBean extends CommentItem {

        /**
         * Id of the comment this reply belongs to.
         */
        private String g_id;
        private String like_status;

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getLike_status() {
            return like_status;
        }

        public void setLike_status(String like_status) {
            this.like_status = like_status;
        }
    }
}
