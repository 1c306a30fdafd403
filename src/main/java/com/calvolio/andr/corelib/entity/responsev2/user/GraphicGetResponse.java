package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 图形验证获取: the puzzle background and its piece (Base64 images) and the token of this check.
 */
public class GraphicGetResponse extends WDBaseBeanJava {

    public GraphicInfo result;

    public static class GraphicInfo implements Serializable {
        public String token;
        public String originalImageBase64;
        public String jigsawImageBase64;
    }
}
