/*
 * Retrofit interface of the auth server: Token posts form fields for a UserToken, then GetProfile
 * returns the User whose token the request carries.
 */
package com.mellevia.IEN.api.controller;

import com.mellevia.IEN.model.User;
import com.mellevia.IEN.model.UserToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The auth server: the password token and the token's user.
 */
public interface LoginController {
    @FormUrlEncoded
    @POST("token")
    Call<UserToken> Token(@FieldMap Map<String, String> params);

    @GET("api/Account/GetProfile")
    Call<User> GetProfile();
}
