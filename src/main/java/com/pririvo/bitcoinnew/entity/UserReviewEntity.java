package com.pririvo.bitcoinnew.entity;

/**
 * One comment of the user's comment center: written by nickname (avatar head_img) at create_time,
 * on the article (whose medias hold at least one entry). Type 1 lists the user's own comments,
 * type 2 the replies others wrote to them.
 */
public class UserReviewEntity {


    private String nickname;
    private String head_img;
    private String content;
    private String create_time;
    private AritleDescEntity article;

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

    public AritleDescEntity getArticle() {
        return article;
    }
}
