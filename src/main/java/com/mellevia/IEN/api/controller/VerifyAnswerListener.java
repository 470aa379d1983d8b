package com.mellevia.IEN.api.controller;

import com.android.volley.VolleyError;

/**
 * Receives the server's verdict on one answer, or the failure.
 */
public interface VerifyAnswerListener {
    void verifyAnswerSuccess(boolean correct);

    void failed(VolleyError error);
}
