/*
 * Jackson target for one page of a media category: the "mediaContents" array is read into HomeData
 * items, and other keys are ignored.
 */
package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.HomeData;

import java.util.List;

/**
 * One page of a media category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaContentsBaseModel {
    /**
     * This is null when the key is missing.
     */
    @JsonProperty("mediaContents")
    private List<HomeData> mediaContents;

    public List<HomeData> getMediaContents() {
        return mediaContents;
    }
}
