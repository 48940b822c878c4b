package com.pririvo.bitcoinnew.model;

/**
 * Posted on the EventBus while the recommended list scrolls. One tag carries its name
 * (first_ui, middle_ui or last_ui), the other two are empty.
 */
public class ScrollPositionEvent {
    private String firstTag;
    private String middleTag;
    private String lastTag;

    public ScrollPositionEvent(String firstTag, String middleTag, String lastTag) {
        this.firstTag = firstTag;
        this.middleTag = middleTag;
        this.lastTag = lastTag;
    }

    public String getFirstTag() {
        return firstTag;
    }

    public String getMiddleTag() {
        return middleTag;
    }

    public String getLastTag() {
        return lastTag;
    }
}
