/*
 * Jackson target for the dashboard answer: one array of stages and four arrays of media items,
 * each bound to its own JSON key; any other key is dropped.
 */
package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.HomeData;

import java.util.List;

/**
 * The dashboard: the education stages and the first items of each media category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeDashboardBaseModel {
    /**
     * Stages are read as CoursesLevel, unlike the four media lists, because they are nodes of the
     * courses tree.
     */
    @JsonProperty("educationstages")
    private List<CoursesLevel> educationstages;
    /**
     * Each of these lists stays null when its key is missing from the JSON, so a reader must
     * handle null as well as empty.
     */
    @JsonProperty("musliminventions")
    private List<HomeData> musliminventions;
    @JsonProperty("myrights")
    private List<HomeData> myrights;
    @JsonProperty("experiments")
    private List<HomeData> experiments;
    @JsonProperty("ourvalues")
    private List<HomeData> ourvalues;

    public List<CoursesLevel> getEducationstages() {
        return educationstages;
    }

    public List<HomeData> getMusliminventions() {
        return musliminventions;
    }

    public List<HomeData> getMyrights() {
        return myrights;
    }

    public List<HomeData> getExperiments() {
        return experiments;
    }

    public List<HomeData> getOurvalues() {
        return ourvalues;
    }
}
