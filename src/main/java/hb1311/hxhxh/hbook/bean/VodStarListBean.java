/*
 * Holds a list of star entries, each with an id, a name and an image, and a list of items whose
 * type adds nothing to VodStarViewBean.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodStarListBean {

    private List<StarListBean> star_list;
    private List<ListBean> list;

    public List<StarListBean> getStar_list() {
        return star_list;
    }

    public void setStar_list(List<StarListBean> star_list) {
        this.star_list = star_list;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One star; an unset star_id reads as 0.
     */
    public static class StarListBean {

        private int star_id;
        private String star_name;
        private String star_img;

        public int getStar_id() {
            return star_id;
        }

        public void setStar_id(int star_id) {
            this.star_id = star_id;
        }

        public String getStar_name() {
            return star_name;
        }

        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public String getStar_img() {
            return star_img;
        }

        public void setStar_img(String star_img) {
            this.star_img = star_img;
        }
    }

    /**
     * Empty subclass, so each list item has exactly the fields of VodStarViewBean and can be
     * passed wherever a VodStarViewBean is expected.
     */
    public static class ListBean extends VodStarViewBean {}
}
