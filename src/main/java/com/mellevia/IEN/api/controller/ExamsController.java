package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.ExamLessonSubject;
import com.mellevia.IEN.model.ExamStage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The exams tree on the LMS: stages, grades and subjects, then a subject's units and chapters,
 * and the lessons under them.
 */
public interface ExamsController {
    /** The direct children of the node id (5142 is the root of the exams tree). */
    @GET("api/ExamTree/GetAllTreeChilds/{id}")
    Call<ListBaseResponse<ExamStage>> getAllTreeChilds(@Path("id") int id);

    /** Every node below id (units with parentId == id, then their chapters). */
    @GET("api/ExamTree/GetEducationTree/{id}")
    Call<ListBaseResponse<ExamStage>> getEducationTree(@Path("id") int id);

    /** Every lesson below parentId, each with the unit or chapter that holds it as treeId. */
    @GET("api/ExamTree/GetLessons/{id}")
    Call<ListBaseResponse<ExamLessonSubject>> getLessons(@Path("id") int parentId);
}
