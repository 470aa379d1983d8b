/*
 * Retrofit interface of the portal server. The POST methods take a ready-made RequestBody, so each
 * caller builds its own JSON, and the GET methods take query parameters. Most answers come in the
 * list or object envelopes; contactUs instead answers with a bare success flag.
 */
package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.api.ContactUsModel;
import com.mellevia.IEN.model.BaseResponse.HomeDashboardBaseModel;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.MediaContentsBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.LessonMappingBaseModel;
import com.mellevia.IEN.model.Subject;
import com.mellevia.IEN.model.SubjectReview;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The portal server: the dashboard and the media contents.
 */
public interface PortalController {
    @POST("api/Dashboard/GetAllDashboardContents")
    Call<ObjectBaseResponse<HomeDashboardBaseModel>> GetAllDashboardContents(@Body RequestBody body);

    @POST("api/MediaContents/GetPagedMediaContents")
    Call<ObjectBaseResponse<MediaContentsBaseModel>> GetPagedMediaContents(@Body RequestBody body);

    /**
     * A false success arrives as a normal answer, so callers must check isSuccess as well as the
     * HTTP status.
     */
    @POST("api/ContactUs/contactUs")
    Call<ContactUsModel> contactUs(@Body RequestBody body);

    /** The lesson of a digital-lesson code: {"LessonCode": code} → content.status, content.lessonMappingId. */
    @POST("api/DigitalLesson/GetLessonMappingIdByCode")
    Call<ObjectBaseResponse<LessonMappingBaseModel>> GetLessonMappingIdByCode(@Body RequestBody body);

    @GET("api/Reviews/GetAllSubjects")
    Call<ListBaseResponse<Subject>> GetAllSubjects();

    /**
     * The subject is chosen only through the subjectId query parameter; the request has no body.
     */
    @GET("api/Reviews/GetAllSubjectReviews")
    Call<ListBaseResponse<SubjectReview>> GetAllSubjectReviews(@Query("subjectId") int subjectId);
}
