/*
 * An EventBus message with no setters: subscribers check the tag, then read whichever payload the
 * chosen constructor filled. Fields that constructor does not set stay null, or 0 for code, so a
 * receiver must know which form the sender used.
 */
package hb1311.hxhxh.hbook.utils;

import java.util.List;

/**
 * EventBus 消息：tag 区分事件，obj / list / code 携带数据
 */
public class EventMessage<T> {

    private final String tag;
    private T obj;
    private List<T> list;
    private int code;

    public EventMessage(String tag) {
        this.tag = tag;
    }

    public EventMessage(String tag, T obj) {
        this.tag = tag;
        this.obj = obj;
    }

    public EventMessage(String tag, List<T> list) {
        this.tag = tag;
        this.list = list;
    }

    public EventMessage(String tag, int code, T obj) {
        this.tag = tag;
        this.code = code;
        this.obj = obj;
    }

    public String getTag() {
        return tag;
    }

    public T getObj() {
        return obj;
    }

    public List<T> getList() {
        return list;
    }

    public int getCode() {
        return code;
    }
}
