/*
 * Plain data holder for a custom chat message: an integer type plus a nested DataBean. Shared
 * notes and user cards are sent as custom messages, and DataBean carries the fields for both. The
 * classes only store values through getters and setters, with no validation or defaults beyond
 * Java's own, so ints read as 0 and strings as null until set. The snake_case field names are kept
 * as they stand.
 */
package hb1311.hxhxh.hbook.im;

public class ImCustomBean {

    /**
     * Distinguishes what kind of payload data holds; nothing in this class gives particular values
     * a meaning, and an unset type reads as 0.
     */
    private int type;
    /**
     * Null until set; because one class serves both kinds of payload, the fields that do not apply
     * to a given type stay at 0 or null.
     */
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds note fields (note_*) and user card fields (user_*) side by side in one flat class
     * rather than in separate payload classes, so a reader decides which group to use from the
     * outer type.
     */
    public static class DataBean {

        private int note_id;
        private int note_type;
        private String note_title;
        private String note_thumbnail;
        private int user_id;
        private String user_name;
        private String user_head_img;
        private String user_background_img;
        private String user_signature;
        private int user_notes;
        private int user_funs;

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

        public int getNote_type() {
            return note_type;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }

        public String getNote_title() {
            return note_title;
        }

        public void setNote_title(String note_title) {
            this.note_title = note_title;
        }

        public String getNote_thumbnail() {
            return note_thumbnail;
        }

        public void setNote_thumbnail(String note_thumbnail) {
            this.note_thumbnail = note_thumbnail;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
        }

        public String getUser_background_img() {
            return user_background_img;
        }

        public void setUser_background_img(String user_background_img) {
            this.user_background_img = user_background_img;
        }

        public String getUser_signature() {
            return user_signature;
        }

        public void setUser_signature(String user_signature) {
            this.user_signature = user_signature;
        }

        public int getUser_notes() {
            return user_notes;
        }

        public void setUser_notes(int user_notes) {
            this.user_notes = user_notes;
        }

        public int getUser_funs() {
            return user_funs;
        }

        public void setUser_funs(int user_funs) {
            this.user_funs = user_funs;
        }
    }
}
