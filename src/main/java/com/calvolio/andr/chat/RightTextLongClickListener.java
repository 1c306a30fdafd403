/*
 * Long-click listener that captures a message row's position, type, content, target id and ack
 * flag when it is built. On a long press it forwards them, with the pressed view, to the static
 * ChatMsgAdapter.onRightTextLongClick and returns that method's result as the consumed flag.
 */
package com.calvolio.andr.chat;

import android.view.View;

/**
 * 将长按事件转交给 ChatMsgAdapter 处理
 */
public final class RightTextLongClickListener implements View.OnLongClickListener {

    /**
     * All fields are final, so each listener stays bound to one row's values; a rebound row needs
     * a new listener.
     */
    private final ChatMsgAdapter adapter;
    private final int position;
    private final int type;
    private final String content;
    private final String targetId;
    private final boolean withAckResult;

    public RightTextLongClickListener(
            ChatMsgAdapter adapter,
            int position,
            int type,
            String content,
            String targetId,
            boolean withAckResult) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
        this.content = content;
        this.targetId = targetId;
        this.withAckResult = withAckResult;
    }

    @Override
    public final boolean onLongClick(View v) {
        return ChatMsgAdapter.onRightTextLongClick(adapter,
                position,
                type,
                content,
                targetId,
                withAckResult,
                v);
    }
}
