/*
 * Event type that only forwards a tag, and optionally a message string, to BaseEvent's
 * constructors.
 */
package com.jd.lib.mylive.model.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class MessageEvent extends BaseEvent {

    public MessageEvent(String tag) {
        super(tag);
    }

    public MessageEvent(String tag, String msg) {
        super(tag, msg);
    }
}
