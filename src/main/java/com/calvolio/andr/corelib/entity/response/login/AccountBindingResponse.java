/*
 * Response body whose result holds the account's bindings as a plain list of WDTagBean; nothing in
 * this class checks or parses that list.
 */
package com.calvolio.andr.corelib.entity.response.login;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 账号绑定: a binding whose extra is "true" is linked.
 */
public class AccountBindingResponse extends WDBaseBeanJava {

    public AccountBindingInfo result;

    public static class AccountBindingInfo implements Serializable {
        public List<WDTagBean> binding;
    }
}
