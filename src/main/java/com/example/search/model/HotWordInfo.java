package com.example.search.model;

/**
 * One hot word of the search screen: its title, the link it opens and the news date.
 */
public class HotWordInfo {
    /**
     * Filled field by field through the setters; any field never set stays null.
     */
    private String title;
    private String titleLink;
    private String newsDate;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * getUrl returns this same value.
     */
    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    /**
     * The link that a tap opens, the title link of the feed.
     */
    public String getUrl() {
        return titleLink;
    }
}
