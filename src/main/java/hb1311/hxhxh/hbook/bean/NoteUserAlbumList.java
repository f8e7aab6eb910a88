/*
 * Carries a list of album entries, each with an int id, a name and an image string, behind plain
 * getters and setters that store and return values unchanged.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class NoteUserAlbumList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One album entry; an unset id reads as 0 and unset strings read as null.
     */
    public static class ListBean {

        private int note_album_id;
        private String name;
        private String img;

        public int getNote_album_id() {
            return note_album_id;
        }

        public void setNote_album_id(int note_album_id) {
            this.note_album_id = note_album_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
