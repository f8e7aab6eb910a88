/*
 * Holds a list of entries that pair an int id with a name and an icon string; the accessors only
 * store and return the values.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class RecInterestedBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry; nothing here checks ids for duplicates or strings for null.
     */
    public static class ListBean {

        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
