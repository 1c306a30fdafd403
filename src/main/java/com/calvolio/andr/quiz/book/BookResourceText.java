/*
 * Maps a resource type code to localized strings through three switches over the same six codes.
 * Each switch leaves the resource id at 0 for an unknown or null code, and the method then returns
 * "" instead of calling getString. getSceneName reuses the name lookup, and getSceneType folds the
 * six codes into four categories.
 */
package com.calvolio.andr.quiz.book;

import android.content.Context;

import com.calvolio.andr.quiz.R;

/**
 * 书本学习资源类型（resourceType）对应的显示文字。
 * ETSL 泛听习译，ITSL 精听跟读，SD 情景对话，SE 表达，TEST 测试，FWD 趣味学词；
 * 其它类型返回空字符串。
 */
public class BookResourceText {

    /**
     * 资源类型名称
     */
    public static String getResourceTypeName(String resourceType, Context context) {
        // 0 is never a valid resource id, so it marks that no code matched.
        int resId = 0;
        // A switch on a null String throws NullPointerException, hence this check.
        if (resourceType != null) {
            // Matching is case-sensitive: "etsl" matches nothing and gives "".
            switch (resourceType) {
                case "ETSL":
                    resId = R.string.qz_fantingxiyi;
                    break;
                case "ITSL":
                    resId = R.string.quiz_jingtinggendu;
                    break;
                case "SD":
                    resId = R.string.quiz_scene_talk;
                    break;
                case "SE":
                    resId = R.string.quiz_expression;
                    break;
                case "TEST":
                    resId = R.string.qz_res_name_test;
                    break;
                case "FWD":
                    resId = R.string.quiz_learning_ci_with_interest;
                    break;
            }
        }
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * 资源类型说明
     */
    public static String getResourceDescription(String resourceType, Context context) {
        // Same six codes as the name lookup; a code added to one switch needs adding to the other
        // two as well.
        int resId = 0;
        if (resourceType != null) {
            switch (resourceType) {
                case "ETSL":
                    resId = R.string.qz_res_desc_etsl;
                    break;
                case "ITSL":
                    resId = R.string.qz_res_desc_itsl;
                    break;
                case "SD":
                    resId = R.string.qz_res_desc_sd;
                    break;
                case "SE":
                    resId = R.string.qz_res_desc_se;
                    break;
                case "TEST":
                    resId = R.string.qz_res_desc_test;
                    break;
                case "FWD":
                    resId = R.string.qz_res_desc_fwd;
                    break;
            }
        }
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * 扫描内容列表的标题：即资源类型名称
     */
    public static String getSceneName(String resourceType, Context context) {
        // Title and name are the same string; "SD" gives the scene-talk name.
        return getResourceTypeName(resourceType, context);
    }

    /**
     * 资源所属的练习类别：听力、口语、测试或词汇
     */
    public static String getSceneType(String resourceType, Context context) {
        int resId = 0;
        if (resourceType != null) {
            switch (resourceType) {
                // Listening and speaking each cover two codes, so "ETSL" and "ITSL" return the
                // same text.
                case "ETSL":
                case "ITSL":
                    resId = R.string.qz_res_type_listen;
                    break;
                case "SD":
                case "SE":
                    resId = R.string.qz_res_type_speak;
                    break;
                case "TEST":
                    resId = R.string.qz_res_type_test;
                    break;
                case "FWD":
                    resId = R.string.qz_res_type_word;
                    break;
            }
        }
        return resId == 0 ? "" : context.getString(resId);
    }
}
