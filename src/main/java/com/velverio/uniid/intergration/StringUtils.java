/*
 * Pulls selected query-style parameters out of a URI string into a map by cutting off the scheme
 * prefix and splitting the rest on '&' and '='. Each method first reads simple keys from
 * '&'-separated pairs, then splits the text again on a fixed key delimiter to read one redirect
 * value. In convertStringUriToMap that redirect value may contain '&'.
 */
package com.velverio.uniid.intergration;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {

    public static Map<String, String> convertStringUriToMap(Uri uri){
        int length = uri.getScheme().length();
        // skip the scheme and the "://" after it
        if(length > 0) {
            length += 3;
        }
        String uriString = uri.toString();
        String para = uriString.substring(length);


        Map<String, String> hashMap = new HashMap<>();
        List<String> listStringSeperates = new ArrayList<>(Arrays.asList(para.split("&")));

        for (String item : listStringSeperates) {
            List<String> listStringItemSeperates = new ArrayList<>(Arrays.asList(item.split("=", -1)));
            // A limit of -1 keeps an empty value, as in "state=". A value is kept only up to the
            // next '='.
            if (listStringItemSeperates.get(0).equals("clientId") || listStringItemSeperates.get(0).equals("state")){
                // HashMap.put means a repeated key keeps its last value.
                hashMap.put(listStringItemSeperates.get(0), listStringItemSeperates.get(1));
            }
        }
        // With '&state' present the redirect value is cut at '&state'; otherwise it is cut at
        // '&clientId', or runs to the end if neither occurs.
        if (para.contains("&state")){
            List<String> listStringSeperates1 = new ArrayList<>(Arrays.asList(para.split("&state")));

            for (String item1 : listStringSeperates1) {
                List<String> listStringItemSeperates1 = new ArrayList<>(Arrays.asList(item1.split("=", -1)));
                if (listStringItemSeperates1.get(0).equals("redirectUri")){
                    hashMap.put(listStringItemSeperates1.get(0), listStringItemSeperates1.get(1));
                }
            }
        } else {
            List<String> listStringSeperates1 = new ArrayList<>(Arrays.asList(para.split("&clientId")));

            for (String item1 : listStringSeperates1) {
                List<String> listStringItemSeperates1 = new ArrayList<>(Arrays.asList(item1.split("=", -1)));
                if (listStringItemSeperates1.get(0).equals("redirectUri")){
                    hashMap.put(listStringItemSeperates1.get(0), listStringItemSeperates1.get(1));
                }
            }
        }


        return hashMap;
    }
    public static Map<String, String> convertStringUriToMap2(Uri uri){
        int length = uri.getScheme().length();
        // skip the scheme and the separator characters after it
        if(length > 0) {
            // For a scheme of length 3, the first 7 characters of the URI string are skipped; an
            // empty scheme skips nothing.
            length += 4;
        }
        String uriString = uri.toString();
        String para = uriString.substring(length);

        Map<String, String> hashMap = new HashMap<>();
        List<String> listStringSeperates = new ArrayList<>(Arrays.asList(para.split("&")));

        for (String item : listStringSeperates) {
            List<String> listStringItemSeperates = new ArrayList<>(Arrays.asList(item.split("=", -1)));
            if (listStringItemSeperates.get(0).equals("type")
                    || listStringItemSeperates.get(0).equals("clientId")
                    || listStringItemSeperates.get(0).equals("state")
                    || listStringItemSeperates.get(0).equals("code")){
                hashMap.put(listStringItemSeperates.get(0), listStringItemSeperates.get(1));
            }
        }
        if (para.contains("&clientId")) {
            List<String> listStringSeperates1 = new ArrayList<>(Arrays.asList(para.split("&clientId")));

            for (String item1 : listStringSeperates1) {
                List<String> listStringItemSeperates = new ArrayList<>(Arrays.asList(item1.split("&")));
                for (String item2 : listStringItemSeperates){
                    List<String> listStringItemSeperates2 = new ArrayList<>(Arrays.asList(item2.split("=", -1)));
                    if (listStringItemSeperates2.get(0).equals("urlRedirect")){
                        hashMap.put(listStringItemSeperates2.get(0), listStringItemSeperates2.get(1));
                    }
                }
            }
        }
        return hashMap;
    }




}
