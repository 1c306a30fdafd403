package com.calvolio.andr.corelib.entity.responsev2.chat;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 常用语
 */
public class ChatCWordsOneRsp extends WDBaseBeanJava {
}
