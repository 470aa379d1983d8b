package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One lesson of a subject; nextLessonId is the lesson after it (0 when it is the last).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lesson implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("nextLessonId")
    private int nextLessonId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNextLessonId() {
        return nextLessonId;
    }
}
