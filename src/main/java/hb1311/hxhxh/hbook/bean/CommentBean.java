/*
 * Holds a list of top-level comments, each with author data, text, time, like state, mentioned
 * users and a nested block of replies. The block has paging counters and a reply list. Replies
 * repeat most of the comment fields and add ids for the comment and user they answer. Reply
 * mentions use a subclass of the comment mention type, so both kinds of mention expose the same
 * user_id and user_name getters.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class CommentBean {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * One top-level comment. Named ListBeanX to tell it apart from the reply ListBean nested
     * further in.
     */
    public static class ListBeanX {

        private int comment_id;
        /**
         * The note this comment belongs to. Replies carry their own note_id as well.
         */
        private int note_id;
        private int user_id;
        private String user_name;
        private String user_head_img;
        /**
         * Int flag stored as given; its values are set by the data source, not checked here.
         */
        private int user_vip_status;
        private String content;
        /**
         * An int, so any time value must fit in 32 bits; this class does not convert it.
         */
        private int created_at;
        /**
         * is_like and like_count are separate fields, so toggling a like means updating both to
         * keep them in step.
         */
        private int is_like;
        private int like_count;
        /**
         * Users mentioned in the comment. May be null when none are set, so check before
         * iterating.
         */
        private List<AtUserListBean> at_user_list;
        /**
         * Holds this comment's replies with their paging counters; it may be null for a comment
         * with no reply block.
         */
        private ReplyDataBean reply_data;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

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

        public int getUser_vip_status() {
            return user_vip_status;
        }

        public void setUser_vip_status(int user_vip_status) {
            this.user_vip_status = user_vip_status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public List<AtUserListBean> getAt_user_list() {
            return at_user_list;
        }

        public void setAt_user_list(List<AtUserListBean> at_user_list) {
            this.at_user_list = at_user_list;
        }

        public ReplyDataBean getReply_data() {
            return reply_data;
        }

        public void setReply_data(ReplyDataBean reply_data) {
            this.reply_data = reply_data;
        }

        /**
         * One mentioned user: id and name. The reply-level AtUserListBean extends this class, so
         * it inherits both fields.
         */
        public static class AtUserListBean {

            private int user_id;
            private String user_name;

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
        }

        /**
         * Paging counters plus the reply list. page, page_total and data_count are stored as given
         * and are not computed from list.size().
         */
        public static class ReplyDataBean {

            private int page;
            private int page_total;
            private int data_count;
            /**
             * Holds the nested reply ListBean, not the top-level comment type.
             */
            private List<ListBean> list;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPage_total() {
                return page_total;
            }

            public void setPage_total(int page_total) {
                this.page_total = page_total;
            }

            public int getData_count() {
                return data_count;
            }

            public void setData_count(int data_count) {
                this.data_count = data_count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One reply. It repeats the comment's author, content, time and like fields and adds
             * parent_comment_id, linking it to the ListBeanX it sits under, plus the id and name
             * of the user it answers.
             */
            public static class ListBean {

                private int reply_id;
                /**
                 * Should equal the comment_id of the comment holding this reply; nothing here
                 * enforces that.
                 */
                private int parent_comment_id;
                /**
                 * The user being answered, which can differ from the author of the parent comment
                 * when a reply answers another reply.
                 */
                private int parent_reply_user_id;
                private String parent_reply_user_name;
                private int note_id;
                private int user_id;
                private String user_name;
                private String user_head_img;
                private int user_vip_status;
                private String content;
                private int created_at;
                private int is_like;
                private int like_count;
                /**
                 * Inside ListBean the name AtUserListBean means the nested subclass declared
                 * below, not ListBeanX.AtUserListBean, so this list is typed to the subclass.
                 */
                private List<AtUserListBean> at_user_list;

                public int getReply_id() {
                    return reply_id;
                }

                public void setReply_id(int reply_id) {
                    this.reply_id = reply_id;
                }

                public int getParent_comment_id() {
                    return parent_comment_id;
                }

                public void setParent_comment_id(int parent_comment_id) {
                    this.parent_comment_id = parent_comment_id;
                }

                public int getParent_reply_user_id() {
                    return parent_reply_user_id;
                }

                public void setParent_reply_user_id(int parent_reply_user_id) {
                    this.parent_reply_user_id = parent_reply_user_id;
                }

                public String getParent_reply_user_name() {
                    return parent_reply_user_name;
                }

                public void setParent_reply_user_name(String parent_reply_user_name) {
                    this.parent_reply_user_name = parent_reply_user_name;
                }

                public int getNote_id() {
                    return note_id;
                }

                public void setNote_id(int note_id) {
                    this.note_id = note_id;
                }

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

                public int getUser_vip_status() {
                    return user_vip_status;
                }

                public void setUser_vip_status(int user_vip_status) {
                    this.user_vip_status = user_vip_status;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(int created_at) {
                    this.created_at = created_at;
                }

                public int getIs_like() {
                    return is_like;
                }

                public void setIs_like(int is_like) {
                    this.is_like = is_like;
                }

                public int getLike_count() {
                    return like_count;
                }

                public void setLike_count(int like_count) {
                    this.like_count = like_count;
                }

                public List<AtUserListBean> getAt_user_list() {
                    return at_user_list;
                }

                public void setAt_user_list(List<AtUserListBean> at_user_list) {
                    this.at_user_list = at_user_list;
                }

                /**
                 * Empty subclass: it adds nothing and inherits user_id and user_name with their
                 * getters and setters. Because it is a subtype, each element of a reply's mention
                 * list can be passed where a ListBeanX.AtUserListBean is expected. The list itself
                 * is a List of the subclass, so it cannot be assigned to a List of the parent
                 * type.
                 */
                public static class AtUserListBean extends ListBeanX.AtUserListBean {}
            }
        }
    }
}
