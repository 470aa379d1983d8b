/*
 * Jackson target for one page of exams: the "list" array is read into ExamsList items, and any
 * other key is ignored.
 */
package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.ExamsList;

import java.util.List;

/**
 * One page of a child's exams: {"list": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamListBaseModel {
    /**
     * This stays null when the answer has no "list" key.
     */
    @JsonProperty("list")
    private List<ExamsList> list;

    public List<ExamsList> getList() {
        return list;
    }
}
