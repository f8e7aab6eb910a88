/*
 * Groups dislike options in two levels: the top list holds named groups, and each group's
 * item_list holds entries with an id, a type, a title and a category name. Nothing links an
 * entry's category_name to its group's item_name; both are stored as set. The accessors do no
 * copying or checks, so empty or null lists pass through unchanged.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class DislikeReasonListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One named group: item_name labels it and item_list carries its entries.
     */
    public static class ListBean {

        private String item_name;
        private List<ItemListBean> item_list;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }

        public static class ItemListBean {

            /**
             * dislike_id and dislike_type are plain ints that stay 0 when never set.
             */
            private int dislike_id;
            private int dislike_type;
            private String dislike_title;
            private String category_name;

            public int getDislike_id() {
                return dislike_id;
            }

            public void setDislike_id(int dislike_id) {
                this.dislike_id = dislike_id;
            }

            public int getDislike_type() {
                return dislike_type;
            }

            public void setDislike_type(int dislike_type) {
                this.dislike_type = dislike_type;
            }

            public String getDislike_title() {
                return dislike_title;
            }

            public void setDislike_title(String dislike_title) {
                this.dislike_title = dislike_title;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }
    }
}
