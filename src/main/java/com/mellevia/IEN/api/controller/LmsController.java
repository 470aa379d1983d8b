package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Settings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The LMS server: settings, the courses tree, books, lessons and activities.
 */
public interface LmsController {
    @GET("api/Settings/GetMobileSettings")
    Call<Settings> GetMobileSettings();

    @GET("api/Tree/GetCoursesLevelByParentId")
    Call<ListBaseResponse<CoursesLevel>> getCoursesLevelByParentId(@Query("parentId") int parentId);
}
