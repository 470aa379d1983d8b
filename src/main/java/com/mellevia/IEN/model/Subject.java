package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A school subject that has review videos ("Ein reviews"). Its image is a path on the portal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Subject implements Serializable {
    @JsonProperty("subjectId")
    private int subjectId;
    @JsonProperty("subjectTitle")
    private String subjectTitle;
    @JsonProperty("breadCrumb")
    private String breadCrumb;
    @JsonProperty("subjectImage")
    private String subjectImage;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getBreadCrumb() {
        return breadCrumb;
    }

    public String getSubjectImage() {
        return subjectImage;
    }
}
