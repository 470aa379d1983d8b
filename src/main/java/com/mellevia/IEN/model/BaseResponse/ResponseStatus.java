package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a request succeeded, and the server's message when it did not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseStatus {
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
