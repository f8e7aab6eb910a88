/*
 * Holds one local audio track. FileManager fills the name, path, duration in milliseconds and size
 * in bytes from the media store, and the play flag marks whether this track is the one being
 * previewed.
 */
package hb1311.hxhxh.hbook.release.audio;

/**
 * 本地音乐文件
 */
public class Music {
    private String name;
    private String path;
    private int duration;//时长，毫秒
    private long size;//大小，字节
    private boolean play;//是否正在试听

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
