/*
 * Generic envelope that reads a JSON "content" value as T. T is erased at runtime, so the full
 * type must be given when reading.
 */
package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's envelope around one object: {"content": {...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ObjectBaseResponse<T> {
    @JsonProperty("content")
    private T content;

    public T getContent() {
        return content;
    }
}
