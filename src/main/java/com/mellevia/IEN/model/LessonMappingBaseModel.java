package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.BaseResponse.ResponseStatus;

/**
 * The lesson that a digital-lesson code stands for: lessonMappingId, -1 when the code names none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LessonMappingBaseModel {
    @JsonProperty("status")
    private ResponseStatus status;
    @JsonProperty("lessonMappingId")
    private int lessonMappingId = -1;

    public ResponseStatus getStatus() {
        return status;
    }

    public int getLessonMappingId() {
        return lessonMappingId;
    }
}
