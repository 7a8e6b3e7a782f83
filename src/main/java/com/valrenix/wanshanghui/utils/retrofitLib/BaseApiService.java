/*
 * Builds the shared ApiInterface proxy through RetrofitManager for each subclass instance.
 */
package com.valrenix.wanshanghui.utils.retrofitLib;

public abstract class BaseApiService {

    protected ApiInterface apiService;

    public BaseApiService() {
        apiService = RetrofitManager.getInstance().create(ApiInterface.class);
    }
}
