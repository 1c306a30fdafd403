/*
 * Album response: result wraps a list of photos, and each photo carries only a url.
 */
package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 个人相册
 */
public class MyPhotoResponse extends WDBaseBeanJava {

    public MyPhotoInfo result;

    public static class MyPhotoInfo implements Serializable {
        /**
         * Starts as null when never set, so callers must check it before iterating.
         */
        public List<PhotoInfo> items;
    }

    public static class PhotoInfo implements Serializable {
        public String url;
    }
}
