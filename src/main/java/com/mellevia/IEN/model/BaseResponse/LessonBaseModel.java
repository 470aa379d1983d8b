package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.model.LessonActivities;

import java.util.List;

/**
 * The content of the lesson answers: a subject's lessons, or a lesson's activities, with the
 * request's status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LessonBaseModel {
    @JsonProperty("status")
    private ResponseStatus status;
    @JsonProperty("lessons")
    private List<Lesson> lessons;
    @JsonProperty("activities")
    private List<LessonActivities> activities;

    public ResponseStatus getStatus() {
        return status;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public List<LessonActivities> getActivities() {
        return activities;
    }
}
