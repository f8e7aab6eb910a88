/*
 * Carries a list of levels, each with an id, a name, a numbered code, an icon string and two lists
 * of condition entries. PartOneBean and PartTwoBean declare the same four fields, each pairing a
 * required count with the user's count, but they are separate types. Nothing here compares the
 * counts or decides whether a level is reached; that is left to callers.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class UserLevelBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String level_icon;//等级图标
        private int level_id;//等级ID
        private String level_name;//等级名称
        /**
         * user_level is a String while level_id is an int, so matching one against the other needs
         * a conversion.
         */
        private String user_level;//等级编号
        /**
         * part_one and part_two hold different element types with the same fields, so code walking
         * both needs one path per type or a copy into a common shape.
         */
        private List<PartOneBean> part_one;//分段一
        private List<PartTwoBean> part_two;//分段二

        public int getLevel_id() {
            return level_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public List<PartOneBean> getPart_one() {
            return part_one;
        }

        public void setPart_one(List<PartOneBean> part_one) {
            this.part_one = part_one;
        }

        public List<PartTwoBean> getPart_two() {
            return part_two;
        }

        public void setPart_two(List<PartTwoBean> part_two) {
            this.part_two = part_two;
        }

        /**
         * A caller turning should_count and user_count into a fraction needs floating division and
         * a guard for should_count 0. For example, with 3 of 5, int division gives 0 while 3.0 / 5
         * gives 0.6.
         */
        public static class PartOneBean {

            private String level_key;//键
            private String level_condition;//等级条件
            /**
             * Both counts are ints that read 0 when unset, so a missing pair shows as 0 of 0.
             */
            private int should_count;//应有数量
            private int user_count;//实有数量

            public String getLevel_key() {
                return level_key;
            }

            public void setLevel_key(String level_key) {
                this.level_key = level_key;
            }

            public String getLevel_condition() {
                return level_condition;
            }

            public void setLevel_condition(String level_condition) {
                this.level_condition = level_condition;
            }

            public int getShould_count() {
                return should_count;
            }

            public void setShould_count(int should_count) {
                this.should_count = should_count;
            }

            public int getUser_count() {
                return user_count;
            }

            public void setUser_count(int user_count) {
                this.user_count = user_count;
            }
        }

        /**
         * Has the same four fields and accessors as PartOneBean; for the two to stay alike, edits
         * to one class need matching edits here.
         */
        public static class PartTwoBean {

            private String level_key;//键
            private String level_condition;//等级条件
            private int should_count;//应有数量
            private int user_count;//实有数量

            public String getLevel_key() {
                return level_key;
            }

            public void setLevel_key(String level_key) {
                this.level_key = level_key;
            }

            public String getLevel_condition() {
                return level_condition;
            }

            public void setLevel_condition(String level_condition) {
                this.level_condition = level_condition;
            }

            public int getShould_count() {
                return should_count;
            }

            public void setShould_count(int should_count) {
                this.should_count = should_count;
            }

            public int getUser_count() {
                return user_count;
            }

            public void setUser_count(int user_count) {
                this.user_count = user_count;
            }
        }
    }
}
