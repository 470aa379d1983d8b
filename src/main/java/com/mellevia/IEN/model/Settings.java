/*
 * Jackson target for the mobile settings answer: three strings read from the keys booksUrl,
 * exercisebook and userguide, each null when its key is absent.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The mobile settings: the books server and the two printable guides.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {
    @JsonProperty("booksUrl")
    private String booksUrl;
    /**
     * The JSON keys are all lower case, unlike the getter names, so renaming a getter does not
     * change the mapping.
     */
    @JsonProperty("exercisebook")
    private String exercisebook;
    @JsonProperty("userguide")
    private String userguide;

    public String getBooksUrl() {
        return booksUrl;
    }

    public String getExercisebook() {
        return exercisebook;
    }

    public String getUserguide() {
        return userguide;
    }
}
