/*
 * Holds a scene dialog response. result has an id, a cover, an introduction, the list of roles,
 * and the dialog lines. Each line names its speaker through its own embedded role object.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;

import java.io.Serializable;
import java.util.List;

public class BookSceneDetailRsp extends WDBaseBeanJava {

    public BookSceneDetail result;

    public class BookSceneDetail implements Serializable {
        /**
         * id : 8134f84fc827079aedeaefdbf654af33
         * introduction : 暂无
         */

        public String id;
        public String cover;
        public String introduction;
        public List<DialogRoleInfo> dialogRole;
        public List<SceneDialogDetail> sceneDialogItems;
    }

    public class DialogRoleInfo implements Serializable {
        /**
         * name : Ann
         * complete : true
         */

        public String name;
        public String avatar;
        /**
         * complete is kept per role object. It is true for the sample role and false in the role
         * embedded in the sample line.
         */
        public boolean complete;
    }

    /**
     * Each line has its text, a translation, its audio, and a playing flag that starts false.
     */
    public static class SceneDialogDetail implements Serializable {
        /**
         * roleInfo : {"name":"test","avatar":"","complete":false}
         * content : aaa
         */

        public DialogRoleInfo roleInfo;
        public String content;
        public String contentTrans;
        public WDMediaBean sceneDialogAudio;
        public boolean isPlaying;
    }
}
