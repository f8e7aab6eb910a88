/*
 * Wraps a single notice. Only the inner NoticeBean is Serializable, so the notice can go into a
 * Bundle or Intent extra on its own while the wrapper cannot.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class CheckNoticeBean {

    private NoticeBean notice;

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * Serializable with no explicit serialVersionUID, so one is computed from the class shape;
     * changing the fields changes it.
     */
    public static class NoticeBean implements Serializable {

        private int id;
        private String title;
        /**
         * notice_type is an int and type_str a string, both kept as they arrive, with no link
         * enforced between them.
         */
        private int notice_type;
        private String type_str;
        /**
         * Kept as an int; this class does not interpret or limit it.
         */
        private int frequency;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(int notice_type) {
            this.notice_type = notice_type;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }
}
