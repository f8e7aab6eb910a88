/*
 * Holds an album's name, content text and an int view_mode with plain accessors. view_mode's
 * values are not checked here, and it defaults to 0.
 */
package hb1311.hxhxh.hbook.bean;

public class NoteAlbumBean {

    private String name;
    private String content;
    private int view_mode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getView_mode() {
        return view_mode;
    }

    public void setView_mode(int view_mode) {
        this.view_mode = view_mode;
    }
}
