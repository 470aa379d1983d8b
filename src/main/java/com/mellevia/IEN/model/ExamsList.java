package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An exam a parent set for a child. sentDate and solvedDate are the raw dates, null until the
 * exam is sent or solved; the *Str fields are their display texts. filePath is the printable
 * exam, studentFilePath the child's solved copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamsList implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("subjectTitle")
    private String subjectTitle;
    @JsonProperty("subjectGroupId")
    private int subjectGroupId;
    @JsonProperty("sentDate")
    private String sentDate;
    @JsonProperty("sentDateStr")
    private String sentDateStr;
    @JsonProperty("solvedDate")
    private String solvedDate;
    @JsonProperty("solvedDateStr")
    private String solvedDateStr;
    @JsonProperty("filePath")
    private String filePath;
    @JsonProperty("studentFilePath")
    private String studentFilePath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public int getSubjectGroupId() {
        return subjectGroupId;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getSentDateStr() {
        return sentDateStr;
    }

    public String getSolvedDate() {
        return solvedDate;
    }

    public String getSolvedDateStr() {
        return solvedDateStr;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getStudentFilePath() {
        return studentFilePath;
    }
}
