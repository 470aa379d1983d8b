package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of the user's favourites: a lesson, an activity, a course book or a teacher guide, known by
 * the id of that item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Favorite implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("fullPath")
    private String fullPath;
    @JsonProperty("itemTypeCode")
    private int itemTypeCode;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Where the item sits in the courses tree, e.g. "الصف الأول / الرياضيات". */
    public String getFullPath() {
        return fullPath;
    }

    public int getItemTypeCode() {
        return itemTypeCode;
    }

    /**
     * The kinds of favourite, by their number on the server.
     */
    public enum ItemTypeCode {
        LESSONS(1), ACTIVITY(2), COURSE(3), TEACHER_GUIDE(4);

        private final int mValue;

        ItemTypeCode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
