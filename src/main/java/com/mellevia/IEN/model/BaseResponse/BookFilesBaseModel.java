package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Files;

import java.util.List;

/**
 * The content of the courses answers: the user's courses, or one page of a course's books or
 * teacher guides.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookFilesBaseModel {
    @JsonProperty("courses")
    private List<CoursesLevel> courses;
    @JsonProperty("subjectBooks")
    private List<Files> subjectBooks;
    @JsonProperty("teacherGuides")
    private List<Files> teacherGuides;

    public List<CoursesLevel> getCourses() {
        return courses;
    }

    public List<Files> getSubjectBooks() {
        return subjectBooks;
    }

    public List<Files> getTeacherGuides() {
        return teacherGuides;
    }
}
