/*
 * Builds a signature string from a request: it starts from a fixed prefix, appends the value of
 * every field carrying the Encrypt annotation, then AES-encrypts, Base64-encodes, strips CRLF and
 * MD5-hashes the text twice.
 */
package com.calmeria.qwsh.network;

import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.util.MD5Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Encrypt {

    public static <T extends BaseRequest> void encrypt(T req) {
        StringBuilder sb = new StringBuilder("SALT_PLACEHOLDER");
        List<Field> fieldList = new ArrayList<>();
        Class clz = req.getClass();
        while (clz != Object.class) {
            // Each class's fields are inserted at index 0, which puts superclass fields ahead of
            // subclass fields: a parent field a and a subclass field b give prefix,a,b.
            fieldList.addAll(0, Arrays.asList(clz.getDeclaredFields()));
            clz = clz.getSuperclass(); //得到父类,然后赋给自己
        }

        for (Field field : fieldList) {
            if (field.isAnnotationPresent(com.calmeria.qwsh.annotation.Encrypt.class)) {
                try {
                    // Annotated fields must hold Strings, because any other type throws an
                    // uncaught ClassCastException, and a null value is appended as "null".
                    String value = (String) field.get(req);
                    sb.append(",").append(value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        final String AES_KEY = "YOUR_AES_KEY_16B";
        String s = sb.toString();

        try {
            MD5Utils.getMD5String(MD5Utils.getMD5String(MD5Utils.BASE64Encode(MD5Utils.aesEncrypt(s, AES_KEY))
                    .replaceAll("\r\n", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
