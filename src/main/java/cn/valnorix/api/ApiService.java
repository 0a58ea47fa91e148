/*
 * Retrofit interface with two raw-response calls, each aimed at a full URL passed through @Url:
 * postForm sends params as form-encoded body fields, getQuery as a query string.
 */
package cn.valnorix.api;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap HashMap<String, Object> params);

    @GET
    Call<ResponseBody> getQuery(@Url String url, @QueryMap HashMap<String, Object> params);

}
