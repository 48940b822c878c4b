/*
 * Plain holder for one trend entry. It carries the same kinds of values as the trend fields of
 * GlobalSearchEntity, plus an is_placed flag that is 0 until set, and it has only accessors.
 */
package com.pririvo.bitcoinnew.entity;

public class TrendCommonEntity {


    private int is_placed;
    private String cspa;
    private String cspa_change_24h_pct;
    /**
     * volume_usd_24h is a double here, defaulting to 0.0, while the same field is a String in
     * GlobalSearchEntity.
     */
    private double volume_usd_24h;
    private String code_name;
    private String en_name;
    /**
     * c_id and sort are Strings here but ints in GlobalSearchEntity, so copying between the two
     * needs parsing, and Integer.parseInt throws on non-numeric text.
     */
    private String c_id;
    private String selected;
    private String sort;

    public int getIs_placed() {
        return is_placed;
    }

    public void setIs_placed(int is_placed) {
        this.is_placed = is_placed;
    }

    public String getCspa() {
        return cspa;
    }

    public void setCspa(String cspa) {
        this.cspa = cspa;
    }

    public String getCspa_change_24h_pct() {
        return cspa_change_24h_pct;
    }

    public void setCspa_change_24h_pct(String cspa_change_24h_pct) {
        this.cspa_change_24h_pct = cspa_change_24h_pct;
    }

    public double getVolume_usd_24h() {
        return volume_usd_24h;
    }

    public void setVolume_usd_24h(double volume_usd_24h) {
        this.volume_usd_24h = volume_usd_24h;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
