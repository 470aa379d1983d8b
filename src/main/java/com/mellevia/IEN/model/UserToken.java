/*
 * Receives the auth server's token reply through Jackson and ignores unknown fields; an OAuth
 * error reply carries no access_token, so accessToken stays null and error_description is filled
 * instead.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The OAuth token answer of the auth server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserToken {
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("error_description")
    private String error_description;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getError_description() {
        return error_description;
    }
}
