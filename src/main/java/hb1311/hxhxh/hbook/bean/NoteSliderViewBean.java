/*
 * Holds a response envelope of an int result, a message and a nested DataBean whose list carries
 * NoteDetailBean entries; every field is set and read through plain accessors with no checks.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class NoteSliderViewBean {

    private int result;
    private String message;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the list one level below the envelope, so callers reach the entries through
     * getData().getList() and must expect either step to be null.
     */
    public static class DataBean {

        private List<NoteDetailBean> list;

        public List<NoteDetailBean> getList() {
            return list;
        }

        public void setList(List<NoteDetailBean> list) {
            this.list = list;
        }
    }
}
