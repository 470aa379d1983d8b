package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One of a parent's children (a student). Its id is the child's login user id, the same id a
 * student's own exam list is queried with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Children implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("fullName")
    private String fullName;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }
}
