/*
 * Stand-in for the Umeng share SDK's web link media (com.umeng.socialize.media, class f as its
 * callers write it), which is not served: a link with title b(..), description a(String) and
 * thumbnail a(UMImage), kept in public fields for a run to read.
 */
package com.umeng.socialize.media;

public class f {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public f(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
