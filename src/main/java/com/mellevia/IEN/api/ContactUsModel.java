package com.mellevia.IEN.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The portal's answer to a contact message: {"success": true|false}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactUsModel {
    @JsonProperty("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
