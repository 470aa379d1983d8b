/*
 * Jackson-read review video. unitId and unitTitle are repeated on every video of a unit, which
 * lets a flat list of reviews be grouped into SubjectReviewUnit objects by unitId.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One review video of a subject: a YouTube video id, filed under a unit of the subject.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectReview implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("videoTitle")
    private String videoTitle;
    @JsonProperty("videoId")
    private String videoId;
    /**
     * This reads as 0 when the key is absent, because the field is a primitive int.
     */
    @JsonProperty("unitId")
    private int unitId;
    @JsonProperty("unitTitle")
    private String unitTitle;

    public int getId() {
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }
}
