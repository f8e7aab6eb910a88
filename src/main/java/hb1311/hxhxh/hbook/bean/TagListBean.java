/*
 * Holds a list of entries whose only field is a tag name string, reached as
 * getList().get(i).getTag_name().
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class TagListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
