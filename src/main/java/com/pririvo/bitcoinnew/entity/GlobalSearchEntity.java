/*
 * Holds one row of a multi-type search result list, with one class carrying the fields for news,
 * flash and trend items as well as header rows. getItemType gives the adapter from the
 * BaseRecyclerViewAdapterHelper library the itemType that was set by the constructor or
 * setItemType. The nested TagBean and MediasBean hold a tag and media entries, and Gson's
 * @SerializedName maps JSON keys onto their renamed fields. Most values, numbers included, are
 * stored as Strings, so callers must parse them.
 */
package com.pririvo.bitcoinnew.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GlobalSearchEntity implements MultiItemEntity, Serializable {
    /**
     * 资讯 type = 1
     */
    public static final int NEWSTYPE = 1;
    /**
     * 快讯 type = 2
     */
    public static final int FLASHSTYPE = 2;
    /**
     * 趋势 type = 3
     */
    public static final int TRENDTYPE = 3;

    /**
     * 正常数据条目
     */
    public static final int TYPE_DATA = 4;

    /**
     * 浮动条目
     */
    public static final int TYPE_STICKY_HEAD = 5;


    /**
     * These shared fields are all Strings, including counts such as view_nums and share_nums, and
     * each is null until set.
     */
    private String id;
    private String template_type;
    private String content;
    private String color_status;
    /**
     * tag is a nested object rather than a String, and it is null when absent.
     */
    private TagBean tag;
    private String view_nums;
    private String recommend_index;
    private String short_time;
    private String source_name;
    private String create_time;
    private String path;
    private String style_type;
    /**
     * imgs is a single String, kept separate from the medias list.
     */
    private String imgs;
    private String langu_type;
    private String pid;
    private String release_time;
    private String share_nums;
    private String url;
    private List<MediasBean> medias;
    //趋势的属性
    private String cspa;
    /**
     * The trend values are Strings here, while TrendCommonEntity stores volume_usd_24h as a
     * double, so moving data between the two needs parsing or formatting.
     */
    private String cspa_change_24h_pct;
    private String volume_usd_24h;

    private String code_name;
    private String en_name;
    /**
     * sort and c_id are ints here but Strings in TrendCommonEntity; an unset int reads as 0, which
     * looks the same as a real 0.
     */
    private int sort;
    private String selected;
    private int c_id;


    //资讯属性
    private String title;
    private String article_desc;
    private String author;
    private String keywords;
    private String column_id;
    /**
     * An int that the constructor does not set, so it stays 0 until setHistory_status runs.
     */
    private int history_status;

    public int getHistory_status() {
        return history_status;
    }

    public void setHistory_status(int history_status) {
        this.history_status = history_status;
    }

    /**
     * The only constructor sets just the row type and create_time; every other field stays null or
     * 0 until its setter runs. Example: new GlobalSearchEntity(TYPE_STICKY_HEAD, time) makes a
     * header row whose getItemType returns 5.
     */
    public GlobalSearchEntity(int itemType, String create_time) {
        this.create_time = create_time;
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; the multi-type adapter reads this value to choose the row
     * layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Backing field for getItemType. The constructor sets it and setItemType can change it later,
     * so a row can switch layout.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor_status() {
        return color_status;
    }

    public void setColor_status(String color_status) {
        this.color_status = color_status;
    }

    public String getView_nums() {
        return view_nums;
    }

    public void setView_nums(String view_nums) {
        this.view_nums = view_nums;
    }

    public String getRecommend_index() {
        return recommend_index;
    }

    public void setRecommend_index(String recommend_index) {
        this.recommend_index = recommend_index;
    }

    public String getShort_time() {
        return short_time;
    }

    public void setShort_time(String short_time) {
        this.short_time = short_time;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticle_desc() {
        return article_desc;
    }

    public void setArticle_desc(String article_desc) {
        this.article_desc = article_desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    public TagBean getTag() {
        return tag;
    }

    public void setTag(TagBean tag) {
        this.tag = tag;
    }

    public String getStyle_type() {
        return style_type;
    }

    public void setStyle_type(String style_type) {
        this.style_type = style_type;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getLangu_type() {
        return langu_type;
    }

    public void setLangu_type(String langu_type) {
        this.langu_type = langu_type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this entity;
     * it is null until setMedias runs.
     */
    public List<MediasBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediasBean> medias) {
        this.medias = medias;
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

    public String getVolume_usd_24h() {
        return volume_usd_24h;
    }

    public void setVolume_usd_24h(String volume_usd_24h) {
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    /**
     * Nested tag data made of a colour string and its text.
     */
    public static class TagBean {

        private String color;
        /**
         * Gson reads the JSON key content into contentX, and the accessors use the contentX name.
         */
        @SerializedName("content")
        private String contentX;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getContentX() {
            return contentX;
        }

        public void setContentX(String contentX) {
            this.contentX = contentX;
        }
    }

    /**
     * One media entry with an id, a type and a path, all Strings.
     */
    public static class MediasBean {

        /**
         * Gson maps the keys id and path onto idX and pathX, while type keeps its own name as the
         * key.
         */
        @SerializedName("id")
        private String idX;
        private String type;
        @SerializedName("path")
        private String pathX;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPathX() {
            return pathX;
        }

        public void setPathX(String pathX) {
            this.pathX = pathX;
        }
    }
}
