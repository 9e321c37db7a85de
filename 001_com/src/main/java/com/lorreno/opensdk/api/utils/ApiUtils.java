/*
 * Static helpers for an API client: random strings, whole-file text reads and writes, small string
 * operations, MD5 and SHA-256 digests, AES calls passed to AesCipherUtils, and a reflection-based
 * mapping between objects and JSON. The only state is a lazily created Random that all
 * randomString calls share. toJson and fromJson walk an object's public fields, pick a branch by
 * the name of the field's type, and call themselves for nested objects and list elements. I/O,
 * digest-lookup and reflection failures are printed and turned into null, false or a partly filled
 * result, while buildKey, encrypt and decrypt throw to the caller.
 */
package com.lorreno.opensdk.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import com.lorreno.opensdk.utils.AesCipherUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiUtils {
    static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    /**
     * Seeded once from the clock on the first randomString call and reused after that.
     */
    private static Random random;

    /**
     * Builds num0 characters, each drawn from the 62 in CHARS; a count of zero or less gives an
     * empty string.
     */
    public static String randomString(int num0) {
        if (random == null) random = new Random(System.currentTimeMillis());
        String ret = "";
        for (int i = 0; i < num0; i++) {
            ret += CHARS.charAt(random.nextInt(CHARS.length()));
        }
        return ret;
    }

    /**
     * Reads the whole file in 1024-byte chunks and turns each chunk into text with the platform
     * default charset; returns null when the file is missing or a read fails, and the finally
     * block closes the stream either way.
     */
    public static String readFile(File file) {

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            StringBuilder content = new StringBuilder();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                content.append(new String(buffer, 0, len));
            }
            return content.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static String readFile(String file) {return readFile(new File(file));}
    /**
     * Replaces the file's contents with content encoded in the platform default charset; returns
     * true once write and flush succeed, and a failure on close is printed without changing that
     * result.
     */
    public static boolean writeFile(String file,String content) {
        FileOutputStream outputStream = null;
        File f = new File(file);
        boolean ret = false;
        try {
            outputStream = new FileOutputStream(f);
            outputStream.write(content.getBytes());
            outputStream.flush();
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * Concatenates str num times; a count of zero or less gives "".
     */
    public static String repeat(String str,int num) {
        String ret = "";
        for(int i=0;i<num;i++) ret += str;
        return ret;
    }
    /**
     * The string must be non-empty, because substring(0,1) throws on ""; only the first character
     * changes, using the default locale.
     */
    public static String capitalize(String str) {
        return str.substring(0,1).toUpperCase(Locale.getDefault())+str.substring(1);
    }
    public static String uncapitalize(String str) {
        return str.substring(0,1).toLowerCase(Locale.getDefault())+str.substring(1);
    }
    /**
     * Takes the first pattern0 and the first pattern1 after it, so ("a[b]c[d]", "[", "]") gives
     * "b"; returns null when either pattern is absent.
     */
    public static String substringBetween(String str, String pattern0, String pattern1) {
        int startIdx = str.indexOf(pattern0);
        if(startIdx<0) return null;
        startIdx += pattern0.length();
        int endIdx = str.indexOf(pattern1, startIdx);
        if(endIdx<0) return null;
        return str.substring(startIdx, endIdx);
    }
    /**
     * Searches from the end: it finds the last pattern1, then the last pattern0 ending at or before it.
     * ("a[b]c[d]", "[", "]") gives "d".
     */
    public static String lastSubstringBetween(String str, String pattern0, String pattern1) {
        int endIdx = str.lastIndexOf(pattern1);
        if(endIdx<0) return null;
        // Starting pattern0.length() before endIdx means a pattern0 that overlaps the found
        // pattern1 is never chosen.
        int startIdx = str.lastIndexOf(pattern0,endIdx - pattern0.length());
        if(startIdx<0) return null;
        startIdx += pattern0.length();
        return str.substring(startIdx, endIdx);
    }
    /**
     * Raw 16-byte MD5 of the UTF-8 bytes.
     */
    public static byte[] md5(String str){
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same result as md5.
     */
    public static byte[] md5Bytes(String str){return md5(str);}
    /**
     * Key of the request signature: the hex MD5 of the sign secret.
     */
    public static String encodeKey(String signSecret){return sign(signSecret);}
    /**
     * AES key: SHA-256 of key and iv together, 32 bytes.
     */
    public static byte[] buildKey(String cryptoKey, String cryptoIv) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest((cryptoKey + cryptoIv).getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Pass-through to AesCipherUtils; any failure is thrown to the caller, unlike the digest
     * helpers.
     */
    public static byte[] encrypt(byte[] plain, byte[] key, byte[] iv) throws Exception {
        return AesCipherUtils.encryptAes(plain, key, iv);
    }
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        return AesCipherUtils.decryptAes(data, key, iv);
    }
    /**
     * Returns the MD5 as 32 lowercase hex characters; unlike md5, the input is encoded with the
     * platform default charset, so for non-ASCII text the digest can differ from md5(str).
     */
    public static String sign(String str){
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte [] bytes = digest.digest(str.getBytes());
            final StringBuilder result = new StringBuilder(bytes.length * 2);
            for (int i = 0; i <bytes.length; i++) {
                // Integer.toHexString drops leading zeros, so byte 0x0a would give "a" alone; the
                // padding keeps every byte at two digits.
                if((bytes[i]&0xff)<16){
                    result.append("0");
                }
                result.append(Integer.toHexString(bytes[i]&0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Only public fields are written. Types are matched by name suffix, so only primitive
     * number and boolean types are written bare, and char as a string. Boxed types such as
     * Integer fall to the nested-object branch.
     */
    public static String toJson(Object obj) {
        StringBuilder json = new StringBuilder("{");
        try {
            for (Field f : obj.getClass().getFields()) {
                if (f.isSynthetic()) continue; // not data: e.g. a field added by bytecode instrumentation
                String typeName = f.getType().getName();
                if (typeName.endsWith("int") || typeName.endsWith("long") || typeName.endsWith("double") || typeName.endsWith("boolean")
                        || typeName.equals("byte") || typeName.equals("short") || typeName.equals("float")) {
                    // The value is written in its string form, so an int field count holding 5
                    // gives "count":5.
                    json.append("\"").append(f.getName()).append("\":").append(f.get(obj)).append(",");
                } else if (typeName.equals("char")) {
                    json.append("\"").append(f.getName()).append("\":").append(JSONObject.quote(String.valueOf(f.get(obj)))).append(",");
                } else if (typeName.endsWith("String")) {
                    json.append("\"").append(f.getName()).append("\":").append(JSONObject.quote((String)f.get(obj))).append(",");
                } else if (typeName.endsWith("List")) {
                    json.append("\"").append(f.getName()).append("\":[");
                    // A null list field throws here, because only IllegalAccessException is
                    // caught.
                    List data = (List) f.get(obj);
                    if(data.size()!=0){
                        // The first element's class decides how every element is written, so the
                        // list must hold one kind of element; Integers 1 and 2 give [1,2], and a
                        // String "a" gives ["a"].
                        typeName = data.get(0).getClass().getName();
                        if( typeName.endsWith("Integer") || typeName.endsWith("Long") || typeName.endsWith("Double") || typeName.endsWith("Boolean")){
                            for (Object i : data) json.append(i).append(",");
                        }else if( typeName.endsWith("String")){
                            for (Object i : data) json.append(JSONObject.quote((String)i)).append(",");
                        }else {
                            for (Object i : data) json.append(toJson(i)).append(",");
                        }
                        // Drops the comma after the last element; an empty list skips this step
                        // and gives [].
                        json.replace(json.length() - 1, json.length(), "");
                    }
                    json.append("],");
                } else {
                    Object value = f.get(obj);
                    // Every other type, boxed numbers included, is written as a nested object by
                    // recursion, or as null.
                    json.append("\"").append(f.getName()).append("\":").append(value == null ? "null" : toJson(value)).append(",");
                }
            }
            // Removes the comma after the last field; an object with no public fields gives "{}".
            if (json.charAt(json.length() - 1) == ',') json.replace(json.length() - 1, json.length(), "");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        json.append("}");
        return json.toString();
    }
    /**
     * cls needs a public no-argument constructor. A missing key gets the opt default (0, false,
     * NaN for double, "" for String). Anything thrown is printed, and the method returns the
     * object filled so far, or null if construction failed.
     */
    public static <T> T fromJson(JSONObject json,Class<T> cls){
        T tar = null;
        try {
            tar = cls.newInstance();
            for (Field f : cls.getFields()) {
                if (f.isSynthetic()) continue;
                String typeName = f.getType().getName();
                if (typeName.endsWith("int")) f.set(tar,json.optInt(f.getName()));
                else if (typeName.endsWith("long")) f.set(tar,json.optLong(f.getName()));
                else if (typeName.endsWith("double")) f.set(tar,json.optDouble(f.getName()));
                else if (typeName.endsWith("boolean")) f.set(tar,json.optBoolean(f.getName()));
                else if (typeName.equals("byte")) f.set(tar,(byte) json.optInt(f.getName()));
                else if (typeName.equals("short")) f.set(tar,(short) json.optInt(f.getName()));
                else if (typeName.equals("float")) f.set(tar,(float) json.optDouble(f.getName()));
                else if (typeName.equals("char")) f.set(tar,json.optString(f.getName()).isEmpty() ? '\0' : json.optString(f.getName()).charAt(0));
                else if (typeName.endsWith("String")) f.set(tar,json.optString(f.getName()));
                else if (typeName.endsWith("List")) {
                    JSONArray jarr = json.optJSONArray(f.getName());
                    if(jarr!=null){
                        // The element class comes from the field's declared generic type, so
                        // List<Long> gives Long; a raw List fails this cast and ends the mapping
                        // there.
                        Class<?> itemCls = (Class<?>)((ParameterizedType)f.getGenericType()).getActualTypeArguments()[0];
                        typeName = itemCls.getName();
                        // Elements are appended to the list already in the field after
                        // construction; if that field is null the add throws and mapping stops.
                        List data = (List)f.get(tar);
                        if( typeName.endsWith("Integer") )
                            for (int i = 0; i < jarr.length(); i++) data.add(jarr.optInt(i));
                        else if( typeName.endsWith("Long"))
                            for (int i = 0; i < jarr.length(); i++) data.add(jarr.optLong(i));
                        else if( typeName.endsWith("Double"))
                            for (int i = 0; i < jarr.length(); i++) data.add(jarr.optDouble(i));
                        else if( typeName.endsWith("Boolean"))
                            for (int i = 0; i < jarr.length(); i++) data.add(jarr.optBoolean(i));
                        else if( typeName.endsWith("String"))
                            for (int i = 0; i < jarr.length(); i++) data.add(jarr.optString(i));
                        else
                            for (int i=0; i<jarr.length();i++) data.add(fromJson(jarr.optJSONObject(i),itemCls));
                    }
                }
                else if(json.optJSONObject(f.getName())!=null) f.set(tar,fromJson(json.optJSONObject(f.getName()),f.getType()));
                else f.set(tar,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tar;
    }
}
