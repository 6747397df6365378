/*
 * Plugs Gson into Retrofit for response bodies: the factory looks up a Gson adapter for the
 * declared return type, and the converter streams the body through it. No request-body converter
 * is offered here.
 */
package com.syronex.spacechat.util.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses response bodies with Gson. A reply whose code is not 1 is returned like any other: the
 * presenters check the code themselves.
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private, so instances only come through create, which uses a default Gson.
     */
    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks for a converter once per service method, so this adapter lookup is not
        // repeated for every response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    private static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Reads straight from the character stream without first buffering the whole body
                // into a string.
                return adapter.read(gson.newJsonReader(value.charStream()));
            } finally {
                // Closed in finally, so the connection is released even when parsing throws.
                value.close();
            }
        }
    }
}
