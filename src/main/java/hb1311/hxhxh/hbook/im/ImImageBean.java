/*
 * Data holder for a chat image that has already been uploaded. JWebSClientService.sendImageMessage
 * copies all five fields into a Tcp.Image. Generated protobuf setters throw on null, so id, url
 * and thumbnail_url must all be set before sending.
 */
package hb1311.hxhxh.hbook.im;

public class ImImageBean {

    private String id;
    private String url;
    private String thumbnail_url;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
