/*
 * Generic envelope that reads a JSON "content" array into an ArrayList of T. T is erased at
 * runtime, so the caller must give the full element type when reading.
 */
package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The server's envelope around a list: {"content": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListBaseResponse<T> {
    @JsonProperty("content")
    private ArrayList<T> content;

    public ArrayList<T> getContent() {
        return content;
    }
}
