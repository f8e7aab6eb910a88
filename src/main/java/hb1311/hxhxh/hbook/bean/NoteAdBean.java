/*
 * Describes one advert slot as an int advert_has value, four strings for image, partner, title and
 * url, and an int advert_url_type. Values are stored and returned exactly as set.
 */
package hb1311.hxhxh.hbook.bean;

public class NoteAdBean {

    /**
     * The class gives no meaning to advert_has or advert_url_type. Both default to 0 and the
     * strings default to null, so a reader must handle an instance where only some fields were
     * filled.
     */
    private int advert_has;
    private String advert_image;
    private String advert_partner;
    private String advert_title;
    private String advert_url;
    private int advert_url_type;

    public int getAdvert_has() {
        return advert_has;
    }

    public void setAdvert_has(int advert_has) {
        this.advert_has = advert_has;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public void setAdvert_image(String advert_image) {
        this.advert_image = advert_image;
    }

    public String getAdvert_partner() {
        return advert_partner;
    }

    public void setAdvert_partner(String advert_partner) {
        this.advert_partner = advert_partner;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public int getAdvert_url_type() {
        return advert_url_type;
    }

    public void setAdvert_url_type(int advert_url_type) {
        this.advert_url_type = advert_url_type;
    }
}
