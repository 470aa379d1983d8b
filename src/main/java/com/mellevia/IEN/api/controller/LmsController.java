package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Favorite;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.model.Settings;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The LMS server: settings, the courses tree, books, lessons and activities.
 */
public interface LmsController {
    @GET("api/Settings/GetMobileSettings")
    Call<Settings> GetMobileSettings();

    @GET("api/Tree/GetCoursesLevelByParentId")
    Call<ListBaseResponse<CoursesLevel>> getCoursesLevelByParentId(@Query("parentId") int parentId);

    /** The user's courses: skip, top, pref (the user's preference id) → content.courses. */
    @GET("api/Courses/GetMyCourses")
    Call<ObjectBaseResponse<BookFilesBaseModel>> getMyCourses(@QueryMap Map<String, String> params);

    /** One page of a course's books: Skip, Top, treeId → content.subjectBooks. */
    @GET("api/Courses/GetSubjectBooks")
    Call<ObjectBaseResponse<BookFilesBaseModel>> getSubjectBooks(@QueryMap Map<String, String> params);

    /** One page of a course's teacher guides: Skip, Top, treeId → content.teacherGuides. */
    @GET("api/Courses/GetTeacherGuides")
    Call<ObjectBaseResponse<BookFilesBaseModel>> getTeacherGuides(@QueryMap Map<String, String> params);

    /** A subject's lessons: {"Id": subject id} → content.lessons. */
    @POST("api/Lessons/FindAllLessonsBySubjectId")
    Call<ObjectBaseResponse<LessonBaseModel>> findAllLessonsBySubjectId(@Body RequestBody body);

    /** A lesson's activities: {"Id": lesson id} → content.activities, content.status. */
    @POST("api/Lessons/FindAllActivitiesByLessonId")
    Call<ObjectBaseResponse<LessonBaseModel>> findAllActivitiesByLessonId(@Body RequestBody body);

    @GET("api/Activities/GetActivityById")
    Call<ObjectBaseResponse<LessonActivities>> GetActivityById(@Query("id") int id);

    @GET("api/Courses/GetTeacherGuidesById")
    Call<ObjectBaseResponse<Files>> GetTeacherGuidesById(@Query("id") int id);

    /** The favourites of the user whose token the call carries → content (list). */
    @GET("api/Favorite/GetUserFavorites")
    Call<ListBaseResponse<Favorite>> GetUserFavorites();
}
