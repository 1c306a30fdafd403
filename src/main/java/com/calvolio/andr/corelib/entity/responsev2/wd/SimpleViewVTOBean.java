/*
 * Short user profile attached to questions and answers, where sex and livingCountry are typed as
 * Object.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import java.io.Serializable;

public class SimpleViewVTOBean implements Serializable {

    public String id;
    public String userNickName;
    public String userAvatar;
    public Object sex;
    public NativeLanguageBean nativeLanguage;
    public Object livingCountry;

}
