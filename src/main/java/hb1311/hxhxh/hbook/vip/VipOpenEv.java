/*
 * A fixed pair of a plan's price and type, carried as the payload of the "open_vp" event that
 * VipFragment posts.
 */
package hb1311.hxhxh.hbook.vip;

public class VipOpenEv {

    private int price;
    private int vp_type;

    public VipOpenEv(int price, int vp_type) {
        this.price = price;
        this.vp_type = vp_type;
    }

    public int getPrice() {
        return price;
    }

    public int getVp_type() {
        return vp_type;
    }
}
