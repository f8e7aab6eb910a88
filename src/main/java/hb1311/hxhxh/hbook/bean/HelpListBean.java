/*
 * Holds a list of help entries, each reduced to a help_title string; no body text or id is stored.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class HelpListBean {

    /**
     * The list is stored and returned by reference, so changes made through getList alter this
     * bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String help_title;

        public String getHelp_title() {
            return help_title;
        }

        public void setHelp_title(String help_title) {
            this.help_title = help_title;
        }
    }
}
