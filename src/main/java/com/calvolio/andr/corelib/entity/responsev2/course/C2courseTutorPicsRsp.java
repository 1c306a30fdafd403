/*
 * Response wrapper whose result is a plain list of tutor pictures, each with an id, image url,
 * title and description.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

public class C2courseTutorPicsRsp extends WDBaseBeanJava {

    public List<TutorPics> result;

    public class TutorPics {
        public String id;
        public String url;
        public String desc;
        public String title;
    }
}
