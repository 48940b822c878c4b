package com.pririvo.bitcoinnew.entity;

/**
 * A user's profile. The login answers fill token, which every later request sends; loginState is
 * set by the app (non-empty means logged in) and kept only in the stored copy. sex is "0" unset,
 * "1" man, "2" woman; the unread totals are counts stored as Strings.
 */
public class ProfileEntity {


    private String id;
    private String username;
    private String nickname;
    private String headimgurl;
    private String phone;
    private String sex;
    private String signature;
    private String unread_comment_total;
    private String unread_msg_total;
    private String token;
    private String loginState;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUnread_comment_total() {
        return unread_comment_total;
    }

    public String getUnread_msg_total() {
        return unread_msg_total;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }
}
