/*
 * Holds two ints, group_price and user_group_joins, with plain accessors; nothing here relates the
 * price to the join count.
 */
package hb1311.hxhxh.hbook.bean;

public class FunGroupByPageBean {

    private int group_price;
    private int user_group_joins;

    public int getGroup_price() {
        return group_price;
    }

    public void setGroup_price(int group_price) {
        this.group_price = group_price;
    }

    public int getUser_group_joins() {
        return user_group_joins;
    }

    public void setUser_group_joins(int user_group_joins) {
        this.user_group_joins = user_group_joins;
    }
}
