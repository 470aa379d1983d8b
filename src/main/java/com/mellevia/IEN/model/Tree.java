package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A node of the education tree, or a lesson, as the level picker shows it: {id, title}. Whether
 * it is a lesson is known only from the row that listed it, so that flag is set on the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tree {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonIgnore
    private boolean lesson;

    public Tree() {
    }

    public Tree(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @JsonIgnore
    public boolean isLesson() {
        return lesson;
    }

    @JsonIgnore
    public void setLesson(boolean lesson) {
        this.lesson = lesson;
    }
}
