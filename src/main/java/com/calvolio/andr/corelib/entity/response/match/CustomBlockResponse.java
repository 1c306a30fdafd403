/*
 * Response listing content blocks. Each CustomBlockInfo holds a main block and a content block,
 * and each block has role styles plus detail rows. BlockDetailInfo mixes payload fields with
 * client-side state such as practice flags, recordings, chosen role and score, and can be cloned.
 */
package com.calvolio.andr.corelib.entity.response.match;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.course.WDSpannableStringBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Note : block选择或完成中间页用到的，可以在这边定义一些item的状态
 */

public class CustomBlockResponse extends WDBaseBeanJava implements Serializable {

    public List<CustomBlockInfo> result;

    public static class CustomBlockInfo implements Serializable {
        public String id;
        public String tag;
        public String language;
        public String contentType;
        public String type;
        public BlockInfo block;
        public BlockInfo contentBlock;
        public boolean select;
    }

    public static class BlockInfo implements Serializable {
        public List<String> roles;//style
        public List<BlockDetailInfo> blockDetail;
    }

    public static class BlockDetailInfo implements Serializable, Cloneable {

        public String cover;
        public String coverResolution;

        public String role;
        public String link;
        public String suffix;
        /**
         * An int, while duration below is a String.
         */
        public int l_duration;
        public String l_role;
        public String l_link;
        public String l_suffix;

        public String resolution;
        public String content;
        public String type;
        public String duration;

        /**
         * This field is part of the Serializable state. Serializing a BlockDetailInfo throws
         * NotSerializableException if WDSpannableStringBuilder is not serializable.
         */
        public WDSpannableStringBuilder spContent;

        //for customize
        // 评价页
        public boolean reEdit;// 收藏来的 不能再编辑
        public boolean isPracticePart;// 本次练习相关部分
        public String myRemoteVoice;// 我的录音
        public String mylocalVoice; // 本次练习录音
        public String practiceRole;// 点赞传  本次练习role
        public int index;
        public boolean chooseRole;// 是否选择角色
        public boolean choosePracticeType;// haveLocalVoice
        public boolean mIpracrice;
        public boolean footResult;// 完成界面
        public int mScore;
        //flow模式 和 原先的响应相同 传字段不同
        public boolean haveRecord;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone makes a shallow copy, and it does not throw here because the class
            // implements Cloneable. The strings are immutable, but spContent is shared between the
            // original and the copy, so changes to it show in both.
            return super.clone();
        }

    }
}
