package com.mellevia.IEN.api;

import retrofit2.Callback;

/**
 * A Retrofit callback of this app; each screen handles both the answer and the failure.
 */
public abstract class BaseCallback<T> implements Callback<T> {
}
