package com.calvolio.andr.corelib.entity.responsev2.chat;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 常用语列表
 */
public class ChatCWordsListRsp extends WDBaseBeanJava {
}
