package com.mellevia.IEN.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of a subject with its review videos, gathered on the device from the reviews list.
 */
public class SubjectReviewUnit {
    private final int unitId;
    private final String unitTitle;
    private List<SubjectReview> subjectReviews;

    public SubjectReviewUnit(int unitId, String unitTitle) {
        this.unitId = unitId;
        this.unitTitle = unitTitle;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public List<SubjectReview> getSubjectReviews() {
        return subjectReviews;
    }

    public void addSubjectReview(SubjectReview subjectReview) {
        if (subjectReviews == null)
            subjectReviews = new ArrayList<>();
        subjectReviews.add(subjectReview);
    }
}
