package com.calvatec.one.step.city.distribution.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory of the main Retrofit service: every response body is decrypted by
 * GsonCryptResponseBodyConverter (Base64, then AES) before Gson parses it. Requests are multipart
 * parts, which Retrofit writes itself.
 */
public final class GsonCryptConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonCryptConverterFactory create() {
        return new GsonCryptConverterFactory(new Gson());
    }

    private GsonCryptConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new GsonCryptResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
