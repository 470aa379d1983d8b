package com.mellevia.IEN.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's answer to one question, as sent to the server to be graded. answers holds option
 * ids (types 0, 1, 2), the chosen left item per right item (3, 0 = none) or the rank given to
 * each option (6, 0 = none); answersTitles holds the text typed in each blank (4). Two answers
 * are equal only when they are the same object.
 */
public class SelfAssesmentAnswer implements Serializable {
    private long questionId;
    private List<Long> answers;
    private List<String> answersTitles;

    public SelfAssesmentAnswer() {
    }

    public SelfAssesmentAnswer(long questionId) {
        this.questionId = questionId;
        this.answers = new ArrayList<>();
        this.answersTitles = new ArrayList<>();
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public List<Long> getAnswers() {
        if (answers == null)
            answers = new ArrayList<>();
        return answers;
    }

    public List<String> getAnswersTitles() {
        if (answersTitles == null)
            answersTitles = new ArrayList<>();
        return answersTitles;
    }
}
