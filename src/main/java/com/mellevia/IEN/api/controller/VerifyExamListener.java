package com.mellevia.IEN.api.controller;

import com.android.volley.VolleyError;
import com.mellevia.IEN.model.VerifyExamResponse;

/**
 * Receives the grade of a whole exam, or the failure.
 */
public interface VerifyExamListener {
    void verifyExamSuccess(VerifyExamResponse.Results results);

    void failed(VolleyError error);
}
