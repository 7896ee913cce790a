/*
 * Holds one news and info entry as a Realm row, either a category or a page. It keeps the gym the
 * entry belongs to, its page content and its start date exactly as the server text gives it.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A news and info category (category is true) or one of its pages. For a category, categoryId
 * is its parent category; for a page, the category the page belongs to.
 */
public class RealmNewsAndInfoCategories extends RealmObject {

    /**
     * Unset fields keep Java defaults: id, categoryId and level are 0, category and opened are
     * false, and the strings are null.
     */
    private int id;
    private String name;
    private int categoryId;
    private String gymId;
    private boolean category;
    /**
     * opened and level have only setters here, so they are written when the entry is saved and are
     * not read back through this class.
     */
    private boolean opened;
    private String content;
    /**
     * The start date stays a plain string; nothing here parses or checks it.
     */
    private String startDate;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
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

    public void setLevel(int level) {
        this.level = level;
    }
}
