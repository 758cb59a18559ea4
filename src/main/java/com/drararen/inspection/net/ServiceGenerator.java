/*
 * Builds a Retrofit client once per instance. It combines an OkHttp client with a connect timeout,
 * Gson to decode JSON bodies, and an RxJava adapter so InspectionService methods can return
 * Observable. getInspectionService returns the proxy made in the constructor.
 */
package com.drararen.inspection.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ServiceGenerator 生成 网络访问接口
 */
public class ServiceGenerator {
    public static final String API_BASE_URL = "http://203.0.113.10:80/cpms/";
    /**
     * Seconds, applied only to connecting. Reads and writes keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private InspectionService mInspectionService;


    public ServiceGenerator() {
        OkHttpClient.Builder httpClientBuilder=new OkHttpClient.Builder();

        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The system property inspection.api overrides the default base URL. Either value must end
        // in "/", or Retrofit rejects it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("inspection.api", API_BASE_URL))
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        mInspectionService = retrofit.create(InspectionService.class);
    }



    public InspectionService getInspectionService() {
        return mInspectionService;
    }


}
