/*
 * Holds one notice read-only. With no setter, is_read cannot be changed on this object. Since it
 * is text, test it with "0".equals(is_read) so that a null value is handled.
 */
package com.calvatec.one.step.city.distribution.bean.json;

/**
 * One notice. is_read is "0" while unread; content is HTML.
 */
public class NoticeData {

    private String id;
    private String title;
    private String content;
    private String add_time;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIs_read() {
        return is_read;
    }
}
