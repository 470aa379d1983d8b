package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Favorite;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.model.BaseResponse.DataBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ExamListBaseModel;
import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.model.Settings;
import com.mellevia.IEN.model.Tree;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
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
    /** A child's exams; map: skip, top, Id (the child's user id). */
    @GET("api/StudentExam/GetStudentExamList")
    Call<ObjectBaseResponse<ExamListBaseModel>> getStudentExamList(@QueryMap Map<String, String> map);

    /** Creates an exam for a child: {treeId, lessonId, isLesson, studentId, title}. */
    @POST("api/StudentExam/AddStudentExam")
    Call<ObjectBaseResponse<ExamsList>> addStudentExam(@Body RequestBody body);

    /** Creates an exam for a child and sends it at once; same body as addStudentExam. */
    @POST("api/StudentExam/AddSendStudentExam")
    Call<ObjectBaseResponse<ExamsList>> addSendStudentExam(@Body RequestBody body);

    /** Deletes an exam; body {"id": id}. */
    @POST("api/StudentExam/DeleteStudentExam/{id}")
    Call<DataBaseResponse> DeleteStudentExam(@Path("id") String id, @Body RequestBody body);

    /** Sends an exam to the child; body {"id": id}. */
    @POST("api/StudentExam/SendStudentExam/{id}")
    Call<DataBaseResponse> sendStudentExam(@Path("id") String id, @Body RequestBody body);

    /** The top levels of the education tree open to that child. */
    @GET("api/Tree/LoadChilds")
    Call<ListBaseResponse<Tree>> loadChilds(@Query("studentId") String studentId);

    /** The direct child nodes of a tree node. */
    @GET("api/Tree/GetAllChilds")
    Call<ListBaseResponse<Tree>> GetAllChilds(@Query("treeId") String treeId);

    /** The lessons of a tree node as {id, title}; deep=false: only those held by the node itself. */
    @GET("api/Tree/GetLessons")
    Call<ListBaseResponse<Tree>> getLessons(@Query("deep") boolean deep, @Query("treeId") String treeId);
}
