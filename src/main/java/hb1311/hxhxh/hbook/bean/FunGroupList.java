/*
 * Wraps a list of users, each with an int id, a name and a head image. ImShareUsers.RecentListBean
 * extends ListBean without adding members, so its recent list reuses this shape.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FunGroupList {
    // 粉丝团列表（v2/member/fun-group-list）：该用户加入的粉丝团，FanGroupActivity 读取

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Adding or renaming a field here also changes ImShareUsers.RecentListBean, which inherits
     * everything from this class.
     */
    public static class ListBean {
        // 粉丝团所属用户
        private int user_id;
        private String user_name;
        private String user_head_img;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
        }
    }
}
