package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Children;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The auth server's account data: a parent's children.
 */
public interface AuthController {
    /** Body {"userId": "<the parent's id>"}; answers {"content": [{"id", "fullName"}, ...]}. */
    @POST("api/Account/GetUserSons")
    Call<ListBaseResponse<Children>> GetUserSons(@Body RequestBody body);
}
