package com.mellevia.IEN.api.controller;

import com.android.volley.VolleyError;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;

import java.util.List;

/**
 * Receives the questions that ExamsServices loaded, or the failure.
 */
public interface GetQuestionsListener {
    void getQuestionsListSuccess(List<QuestionsAnswerModelV2.IenQuestion> list);

    void failed(VolleyError error);
}
