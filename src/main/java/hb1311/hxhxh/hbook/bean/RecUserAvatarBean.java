/*
 * Holds one list of strings behind a getter and setter; the list stays null until it is set.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class RecUserAvatarBean {
    // 推荐用户头像（v2/app/recommend-user-avatar），消息页“推荐关注”入口 MessageFragment 读取

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
