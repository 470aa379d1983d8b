package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the exams tree: a stage, a grade, a subject (codeType "SUB"), a unit or a chapter.
 * Ordered by its place under its parent, then by id. The checked state and the chapter list are
 * kept on the device only, for the unit selection screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamStage implements Serializable, Comparable<ExamStage> {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("parentId")
    private int parentId;
    @JsonProperty("codeType")
    private String codeType;
    @JsonProperty("isParent")
    private boolean isParent;
    @JsonProperty("order")
    private int order;

    @JsonIgnore
    private transient boolean checked;
    @JsonIgnore
    private transient List<ExamStage> chpterList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getParentId() {
        return parentId;
    }

    /** Never null: a node the server sends without a type has "". */
    public String getCodeType() {
        return codeType == null ? "" : codeType;
    }

    /** True when the node has children or exam content below it. */
    public boolean isParent() {
        return isParent;
    }

    public int getOrder() {
        return order;
    }

    @JsonIgnore
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @JsonIgnore
    public List<ExamStage> getChpterList() {
        return chpterList;
    }

    public void setChpterList(List<ExamStage> chpterList) {
        this.chpterList = chpterList;
    }

    @Override
    public int compareTo(ExamStage other) {
        int byOrder = Integer.compare(order, other.order);
        return byOrder != 0 ? byOrder : Integer.compare(id, other.id);
    }
}
