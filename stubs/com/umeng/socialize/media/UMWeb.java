/*
 * Stand-in for the Umeng share SDK's web link media (com.umeng.socialize.media.UMWeb), which is not
 * served: a link with title, description and thumbnail, kept in public fields for a run to read.
 */
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
