/*
 * Response wrapper for the content of one course step. C2courseSevenStep holds three content
 * kinds: listening text and audio, a scene dialog between roles, and a test. A test nests question
 * details, and each of those holds plain questions and question packages. A package can hold child
 * packages, which in turn hold questions. Questions reach their first title extension and its
 * media through two null-checked helpers.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class C2courseSevenStepDetailRsp extends WDBaseBeanJava {

    public C2courseSevenStep result;

    /**
     * The three fields are independent references, so readers need to check which ones are
     * non-null before using them.
     */
    public class C2courseSevenStep implements Serializable {
        public ContentMacroListening contentMacroListening;
        public ContentSceneDialog contentSceneDialog;
        public ContentTest contentTest;
    }

    public class QuestionDetails implements Serializable {
        public int type;
        public List<Questions> questions; // 大题
        /**
         * Packages sit beside the plain questions list, and nothing here requires that only one of
         * the two is filled.
         */
        public List<QuestionPkgs> questionPkg;
    }

    public class QuestionPkgs implements Serializable {
        public int groupType; // 1.noGroup  2.group
        public String id; // 题组ID
        public String mainTitle;
        public String title;
        public String titleEle;
        public String analysis;  // 解析
        public String parentType;  //父类型 子题组时有值
        public String content;  //问题的主题文本   子题组时有值(例如 It says that:)
        public List<QuestionPpKkGg> questionPkgChild;  // 子题组内容
    }

    /**
     * Wraps one child package's questions, which adds a third nesting level below QuestionDetails
     * and QuestionPkgs.
     */
    public class QuestionPpKkGg implements Serializable {
        public List<Questions> questions;
    }

    public class ContentTest implements Serializable {
        public List<QuestionDetails> questionDetails;
    }

    public class Questions implements Serializable {
        public int groupType; // 1.noGroup  2.group
        public int questionTypeId;
        public ContentDTO contentDTO;
        public List<OptionDetails> optionDetails;
        public String answerDetail;
        public String mainTitle;
        public String title;
        public String titleEle;
        public String answer;

        /**
         * Returns the first entry of contentDTO.titleExt, or null when contentDTO or its list is
         * null. For example, an empty titleExt list gives null instead of an
         * IndexOutOfBoundsException.
         */
        public TitleExt getTitleExtIndex0() {
            TitleExt titleExtIndex0 = null;
            if (contentDTO != null && contentDTO.titleExt != null && contentDTO.titleExt.size() > 0) {
                titleExtIndex0 = contentDTO.titleExt.get(0);
            }
            return titleExtIndex0;
        }

        /**
         * Runs the same guards as getTitleExtIndex0, then reads mediaContent from that first
         * entry. The result is null both when the list is missing or empty and when the first
         * entry has no media.
         */
        public MediaContent getMediaContentIndex0() {
            MediaContent mediaContentIndex0 = null;
            if (contentDTO != null && contentDTO.titleExt != null && contentDTO.titleExt.size() > 0) {
                mediaContentIndex0 = contentDTO.titleExt.get(0).mediaContent;
            }
            return mediaContentIndex0;
        }
    }

    public class ContentDTO implements Serializable {
        public List<TitleExt> titleExt;
    }

    public class OptionDetails implements Serializable {
        public String option;
        public String content;
    }

    public class TitleExt implements Serializable {
        public String content;
        public MediaContent mediaContent;
    }

    public class MediaContent implements Serializable {
        public int du;
        public String url;
        public String t;
        public String n;
    }

    /**
     * The roles are listed once in dialogRoleInfo, and each SceneDialogDetail also carries its own
     * speaker in roleInfo.
     */
    public class ContentSceneDialog implements Serializable {
        public String cover;
        public String mainAbout;
        public List<DialogRoleInfo> dialogRoleInfo;
        public List<SceneDialogDetail> sceneDialogDetail;
    }

    public class DialogRoleInfo implements Serializable {
        public String id;
        public String name;
        public String desc;
        public String avatar;
    }

    public class SceneDialogDetail implements Serializable {
        public String contentEle;
        public String mainContent;
        public DialogRoleInfo roleInfo;
        public String media;
        public int duration;
        public boolean isPlaying;

        // 本地显示用
        public boolean showNoticeMe;
        /**
         * Defaults to false, as showNoticeMe does, until local code sets it.
         */
        public boolean showNoticeOther;
    }

    public class ContentMacroListening implements Serializable {
        /**
         * The listening data sits one level deeper, at contentMacroListening.macroListeningDetail.
         */
        public MacroListeningDetail macroListeningDetail;
    }

    public class MacroListeningDetail implements Serializable {
        public String mediaAme;
        public String mediaServer;
        public String contentEle;
        public String mediaEng;
        public String mainContent;
        public String media;
    }
}
