/*
 * Holds one advertisement entry as plain mutable fields, each with a getter and setter and no
 * logic or validation, so every value is exactly what was last stored; the TypeListBean nested in
 * VodReBean carries one of these per group.
 */
package hb1311.hxhxh.hbook.bean;

public class VodAdsData {

    /**
     * A primitive int, so an instance that was never given a value reports 0 rather than null.
     */
    private int open_type;
    private String title;
    private String market_id;
    private String position;
    private String link;
    private String image;

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
