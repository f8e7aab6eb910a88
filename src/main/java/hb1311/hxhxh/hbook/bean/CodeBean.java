/*
 * Holds a list of entries, each with a zh name, a tw name and a code string, plus a comparator
 * that orders entries by the pinyin of their zh name.
 */
package hb1311.hxhxh.hbook.bean;

import hb1311.hxhxh.hbook.utils.PinyinUtils;

import java.util.Comparator;
import java.util.List;

public class CodeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String zh;
        private String tw;
        private String code;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getTw() {
            return tw;
        }

        public void setTw(String tw) {
            this.tw = tw;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Compares only the zh field: both names go through PinyinUtils.getPinYin, then
         * compareToIgnoreCase. Two entries whose pinyin differ only in letter case compare equal,
         * and tw and code never affect the order. The pinyin is recomputed on every comparison, so
         * sorting n entries converts names about n log n times.
         */
        public static class ComparatorPY implements Comparator<ListBean> {

            @Override
            public int compare(ListBean o1, ListBean o2) {
                //按拼音进行排序
                return PinyinUtils.getPinYin(o1.zh).compareToIgnoreCase(PinyinUtils.getPinYin(o2.zh));
            }
        }
    }
}
