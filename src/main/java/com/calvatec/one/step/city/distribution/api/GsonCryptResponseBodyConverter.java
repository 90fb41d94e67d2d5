/*
 * Decrypts each response before Gson reads it. The whole body is read as text, Base64-decoded and
 * AES-decrypted with KEY and IV. The plaintext is logged, rewrapped with the original content type
 * and parsed by the TypeAdapter. When decryption yields null, convert returns null.
 */
package com.calvatec.one.step.city.distribution.api;

import com.google.gson.TypeAdapter;
import com.calvatec.one.step.city.distribution.httplog.MyLogUtil;
import com.calvatec.one.step.city.distribution.utils.AesEncryptionUtil;
import com.calvatec.one.step.city.distribution.utils.Base64Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonCryptResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final String KEY = "AES_KEY_PLACEHOLDER";
    private final String IV = "AES_IV_PLACEHOLDER";

    public GsonCryptResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // value.string() reads the entire body into memory before decoding.
        byte[] decryptBytes = AesEncryptionUtil.decrypt(Base64Utils.decode(value.string()), KEY, IV);
        if (decryptBytes == null) {
            return null;
        } else {
            MyLogUtil.d("OkHttp", "convert: " + new String(decryptBytes));
            // charStream on this body decodes with the content type's charset, or UTF-8 when the
            // content type names none.
            ResponseBody body = ResponseBody.create(value.contentType(), decryptBytes);
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                value.close();
            }
        }
    }
}
