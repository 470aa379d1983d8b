package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.DataBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ExamListBaseModel;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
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
