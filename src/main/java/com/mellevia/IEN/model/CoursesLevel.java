/*
 * Jackson-read node of the courses tree, carrying its id, title, path, type code and position.
 * compareTo lets a list of sibling nodes be sorted by position.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A node of the courses tree: a stage, a grade, or a subject (codeType "SUB"). Ordered by its
 * place under its parent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoursesLevel implements Serializable, Comparable<CoursesLevel> {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("subjectGroupId")
    private String subjectGroupId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("codeType")
    private String codeType;
    @JsonProperty("orderInParent")
    private int orderInParent;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectGroupId() {
        return subjectGroupId;
    }

    public String getPath() {
        return path;
    }

    public String getCodeType() {
        return codeType;
    }

    public int getOrderInParent() {
        return orderInParent;
    }

    @Override
    public int compareTo(CoursesLevel other) {
        // Integer.compare avoids the overflow that subtracting two orders could cause. For
        // example, orders 2 and 5 give a negative result, so 2 sorts first. Equal orders give 0,
        // and Collections.sort is stable, so such siblings keep the order they were received in.
        return Integer.compare(orderInParent, other.orderInParent);
    }
}
