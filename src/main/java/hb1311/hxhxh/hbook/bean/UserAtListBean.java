/*
 * Holds two lists of user entries and the orderings used to sort them. ListBean entries are
 * ordered by the separate ComparatorPY, which compares the pinyin of user_name ignoring case.
 * RecentListBean entries carry a natural order through compareTo, which compares the pinyin of
 * user_letter with case counted, using a different PinyinUtils class. The two lists therefore sort
 * by different keys, though both element types hold the same five fields.
 */
package hb1311.hxhxh.hbook.bean;

import hb1311.hxhxh.hbook.utils.PinyinUtils;

import java.util.Comparator;
import java.util.List;

public class UserAtListBean {

    /**
     * The field named List does not clash with the java.util.List type, since Java keeps field
     * names and type names apart.
     */
    private List<RecentListBean> RecentList;
    private List<ListBean> List;

    public List<RecentListBean> getRecentList() {
        return RecentList;
    }

    public void setRecentList(List<RecentListBean> RecentList) {
        this.RecentList = RecentList;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }


    public static class ListBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        private String user_letter;
        private int user_vp_status;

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

        public String getUser_letter() {
            return user_letter;
        }

        public void setUser_letter(String user_letter) {
            this.user_letter = user_letter;
        }

        /**
         * Property user_vip_status is backed by field user_vp_status.
         */
        public int getUser_vip_status() {
            return user_vp_status;
        }

        public void setUser_vip_status(int user_vp_status) {
            this.user_vp_status = user_vp_status;
        }

        /**
         * As a static nested class it can be created with new ListBean.ComparatorPY() and passed
         * to List.sort or Collections.sort. It reads the private user_name directly, which Java
         * allows inside the same top-level class.
         */
        public static class ComparatorPY implements Comparator<ListBean> {

            /**
             * Each call converts both names again, so sorting many entries repeats the conversion.
             * compareToIgnoreCase makes "Zhang" and "zhang" compare as 0, and a stable sort such
             * as List.sort then keeps their prior order.
             */
            @Override
            public int compare(ListBean o1, ListBean o2) {
                //按拼音进行排序
                return PinyinUtils.getPinYin(o1.user_name).compareToIgnoreCase(PinyinUtils.getPinYin(o2.user_name));
            }
        }
    }

    /**
     * Implementing Comparable lets Collections.sort order a RecentList with no comparator
     * argument.
     */
    public static class RecentListBean implements Comparable<RecentListBean>{

        private int user_id;
        private String user_name;
        private String user_head_img;
        private String user_letter;
        private int user_vp_status;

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

        public String getUser_letter() {
            return user_letter;
        }

        public void setUser_letter(String user_letter) {
            this.user_letter = user_letter;
        }

        public int getUser_vip_status() {
            return user_vp_status;
        }

        public void setUser_vip_status(int user_vp_status) {
            this.user_vp_status = user_vp_status;
        }

        @Override
        public int compareTo(RecentListBean o) {
            // Uses user_letter rather than user_name, and plain compareTo, which compares char
            // codes. If the converted values differ only in case, "Z" (90) sorts before "a" (97).
            return hb1311.hxhxh.hbook.release.audio.PinyinUtils.getPinyin(getUser_letter())
                    .compareTo(hb1311.hxhxh.hbook.release.audio.PinyinUtils.getPinyin(o.getUser_letter()));
        }
    }
}
