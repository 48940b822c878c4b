/*
 * Plain holder for one comment with six String fields and matching getters and setters. It does no
 * parsing or checking, so create_time stays exactly the text that was set, and every field starts
 * null. The accessors keep the snake_case spelling, for example getOwn_u_id.
 */
package com.pririvo.bitcoinnew.entity;

public class CommentItem {


    private String id;
    private String own_u_id;
    private String own_nickname;
    private String to_nickname;
    private String create_time;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwn_u_id() {
        return own_u_id;
    }

    public void setOwn_u_id(String own_u_id) {
        this.own_u_id = own_u_id;
    }

    public String getOwn_nickname() {
        return own_nickname;
    }

    public void setOwn_nickname(String own_nickname) {
        this.own_nickname = own_nickname;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
