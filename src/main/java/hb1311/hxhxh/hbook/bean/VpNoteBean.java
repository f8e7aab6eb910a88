/*
 * Holds category entries, two rank option holders and a list of notes that reuses
 * NoteListBean.ListBean. The rank types use Gson's @SerializedName so that the JSON keys "1" to
 * "4" and "1" to "3", which are not valid Java identifiers, land in fields named _$1 and so on.
 */
package hb1311.hxhxh.hbook.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VpNoteBean {

    private List<CateListBean> cate_list;
    /**
     * A fixed object rather than a map, so only the keys 1 to 4 are read; Gson ignores any other
     * key in the JSON by default.
     */
    private RankSortBean rank_sort;
    /**
     * Works the same way as rank_sort but has only three keys.
     */
    private RankTimeBean rank_time;
    /**
     * Shares its note entry type with TopicListBean.note_list.
     */
    private List<NoteListBean.ListBean> note_list;

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<CateListBean> cate_list) {
        this.cate_list = cate_list;
    }

    public RankSortBean getRank_sort() {
        return rank_sort;
    }

    public void setRank_sort(RankSortBean rank_sort) {
        this.rank_sort = rank_sort;
    }

    public RankTimeBean getRank_time() {
        return rank_time;
    }

    public void setRank_time(RankTimeBean rank_time) {
        this.rank_time = rank_time;
    }

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }

    public void setNote_list(List<NoteListBean.ListBean> note_list) {
        this.note_list = note_list;
    }

    /**
     * One category with an id, a name and an image string.
     */
    public static class CateListBean {

        private int id;
        private String name;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Each field takes the string stored under one numeric key; for the JSON {"1":"a","2":"b"},
     * get_$1() returns "a" and get_$2() returns "b", while get_$3() and get_$4() return null.
     */
    public static class RankSortBean {

        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public void set_$2(String _$2) {
            this._$2 = _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public void set_$3(String _$3) {
            this._$3 = _$3;
        }

        public String get_$4() {
            return _$4;
        }

        public void set_$4(String _$4) {
            this._$4 = _$4;
        }
    }

    /**
     * Has three keys only, so a value under key 4 has no field here and is dropped, unlike in
     * RankSortBean.
     */
    public static class RankTimeBean {

        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public void set_$2(String _$2) {
            this._$2 = _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public void set_$3(String _$3) {
            this._$3 = _$3;
        }
    }
}
