package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A lesson under a subject of the exams tree; treeId is the unit or chapter that holds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamLessonSubject implements Serializable {
    @JsonProperty("lessonId")
    private int lessonId;
    @JsonProperty("lessonTitle")
    private String lessonTitle;
    @JsonProperty("treeId")
    private int treeId;

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getTreeId() {
        return treeId;
    }
}
