package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 学习目标
 */
public class LearnningGoalsRsp extends WDBaseBeanJava {
}
