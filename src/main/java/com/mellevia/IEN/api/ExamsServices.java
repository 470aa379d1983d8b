package com.mellevia.IEN.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellevia.IEN.api.controller.GetQuestionsListener;
import com.mellevia.IEN.api.controller.VerifyAnswerListener;
import com.mellevia.IEN.api.controller.VerifyExamListener;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.model.SelfAssesmentAnswer;
import com.mellevia.IEN.model.VerifyExamResponse;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exams service on the LMS, called with Volley: the questions of a lesson, of units or of a
 * child's exam, and the grading of an answer or of a whole exam. Every call POSTs JSON to the LMS
 * with the stored token, reads the server's {"content": ...} envelope and answers on the main
 * thread; any failure (network, status, unreadable answer) goes to the listener's failed.
 */
public class ExamsServices {

    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 30000;
    private static RequestQueue requestQueue;

    private static final Type QUESTIONS_TYPE =
            new TypeToken<Content<List<QuestionsAnswerModelV2.IenQuestion>>>() {
            }.getType();
    private static final Type BOOLEAN_TYPE = new TypeToken<Content<Boolean>>() {
    }.getType();

    /** The self-assessment questions of one lesson. The context is the GetQuestionsListener. */
    public static void GetQuestionsByLessonId(Context context, String lessonId) {
        JsonObject body = new JsonObject();
        body.addProperty("lessonId", lessonId);
        getQuestions(context, "api/SelfAssessment/GetQuestionsByLessonId", body, (GetQuestionsListener) context);
    }

    /**
     * The self-assessment questions of every lesson under the given units or chapters. The
     * context is the GetQuestionsListener.
     */
    public static void GetQuestionsByUnitIds(Context context, List<Integer> unitIds) {
        JsonArray ids = new JsonArray();
        for (Integer id : unitIds)
            ids.add(id);
        JsonObject body = new JsonObject();
        body.add("treeIds", ids);
        getQuestions(context, "api/SelfAssessment/GetQuestionsByUnitIds", body, (GetQuestionsListener) context);
    }

    /** The questions of a child's exam, in the order of the exam. */
    public static void GetStudentExamQusetions(Context context, String examId, GetQuestionsListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("examId", examId);
        getQuestions(context, "api/StudentExam/GetQuestions", body, listener);
    }

    /** Whether one self-assessment answer is right. */
    public static void VerifyAnswer(Context context, SelfAssesmentAnswer answer, final VerifyAnswerListener listener) {
        post(context, "api/SelfAssessment/VerifyAnswer", GSON.toJsonTree(answer).getAsJsonObject(), BOOLEAN_TYPE,
                new Response.Listener<Content<Boolean>>() {
                    @Override
                    public void onResponse(Content<Boolean> response) {
                        if (response.content == null)
                            listener.failed(new ParseError(new NullPointerException("content")));
                        else
                            listener.verifyAnswerSuccess(response.content);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.failed(error);
                    }
                });
    }

    /**
     * Sends the answers of a child's exam (one per question) to be graded and stored. The context
     * is the VerifyExamListener.
     */
    public static void VerifyStudentExam(Context context, List<SelfAssesmentAnswer> answers, String examId) {
        final VerifyExamListener listener = (VerifyExamListener) context;
        JsonObject body = new JsonObject();
        body.addProperty("examId", examId);
        body.add("answers", GSON.toJsonTree(answers));
        post(context, "api/StudentExam/Verify", body, VerifyExamResponse.class,
                new Response.Listener<VerifyExamResponse>() {
                    @Override
                    public void onResponse(VerifyExamResponse response) {
                        if (response.getContent() == null)
                            listener.failed(new ParseError(new NullPointerException("content")));
                        else
                            listener.verifyExamSuccess(response.getContent());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.failed(error);
                    }
                });
    }

    private static void getQuestions(Context context, String path, JsonObject body, final GetQuestionsListener listener) {
        post(context, path, body, QUESTIONS_TYPE,
                new Response.Listener<Content<List<QuestionsAnswerModelV2.IenQuestion>>>() {
                    @Override
                    public void onResponse(Content<List<QuestionsAnswerModelV2.IenQuestion>> response) {
                        listener.getQuestionsListSuccess(response.content);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.failed(error);
                    }
                });
    }

    private static <T> void post(Context context, String path, JsonObject body, Type type,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
        GsonRequest<T> request = new GsonRequest<>(RetrofitHelper.getBaseUrl(RetrofitHelper.RequestType.LMS_URL) + path,
                body.toString(), type, listener, errorListener);
        // A POST is not repeated on a timeout: a grading call must reach the server once.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        // Built by hand rather than with Volley.newRequestQueue, whose fallback for old Android
        // versions needs the Apache HTTP client. Nothing is cached: every call is a POST.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /** The server's envelope: {"content": ...}. */
    private static class Content<T> {
        T content;
    }

    /** A JSON POST whose answer is read with Gson, carrying the same token as the Retrofit calls. */
    private static class GsonRequest<T> extends JsonRequest<T> {
        private final Type type;

        GsonRequest(String url, String body, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, body, listener, errorListener);
            this.type = type;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            String token = MainApplication.sMyPrefs.UserAccessToken().get();
            if (!TextUtils.isEmpty(token))
                headers.put("Authorization", token);
            return headers;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, StandardCharsets.UTF_8);
                T result = GSON.fromJson(json, type);
                if (result == null)
                    return Response.error(new ParseError(response));
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
