package com.pririvo.bitcoinnew.entity;

/**
 * One encyclopedia entry. ranking 0 is hot, 1 up and -1 down.
 */
public class BaikeEntity {


    private String id;
    private String title;
    private String url;
    private int ranking;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getRanking() {
        return ranking;
    }
}
