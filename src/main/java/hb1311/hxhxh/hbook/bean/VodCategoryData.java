/*
 * Holds one category's int type_id and type_name through plain accessors; an unset id reads as 0.
 */
package hb1311.hxhxh.hbook.bean;

public class VodCategoryData {
    // 影片分类（VodCategoryBean.list 的元素）
    private int type_id;
    private String type_name;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
