package com.pririvo.bitcoinnew.entity;

import com.umeng.socialize.media.UMImage;

/**
 * What the share dialog shares: a link (content_url) with title, content and thumbnail
 * (content_img), and optionally an image shared on its own (umImage).
 */
public class ShareDataResponse {


    public String title;
    public String content;
    public UMImage umImage;
    private String content_url;
    private String content_img;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(UMImage image) {
        this.umImage = image;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }
}
