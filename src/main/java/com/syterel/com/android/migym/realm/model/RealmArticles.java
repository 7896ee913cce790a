/*
 * A Realm row for one article page, holding its gym, title, text and start date.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * An article page that a home tile lists by its page ids.
 */
public class RealmArticles extends RealmObject {

    /**
     * id and gymId have setters only, but Realm queries can still filter on them by field name.
     */
    private int id;
    private String gymId;
    private String title;
    private String content;
    /**
     * Kept as the text it was given; no date parsing happens in this class.
     */
    private String startDate;

    public void setId(int id) {
        this.id = id;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
