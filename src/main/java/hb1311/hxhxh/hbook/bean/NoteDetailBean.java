/*
 * Carries a note record (author, counters, topic, advert and share fields, plus an image list and
 * a mentioned-user list) and moves it between Android components as a Parcel. The outer bean and
 * its three nested beans each read their fields in a protected Parcel constructor and write them
 * back in writeToParcel. Each exposes a static CREATOR that the platform uses to rebuild
 * instances. Lists are flattened with writeTypedList and rebuilt with createTypedArrayList, which
 * hand each element to the nested bean's CREATOR. A Parcel stores no field names, so every
 * constructor must read exactly the sequence its writeToParcel writes.
 */
package hb1311.hxhxh.hbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel and is protected, so code outside this package and
 * its subclasses gets instances through CREATOR.
 */
@SuppressWarnings("ALL")
public class NoteDetailBean implements Parcelable{

    /**
     * Fields are declared in the order the Parcel constructor reads them and writeToParcel writes
     * them; keep all three in step when adding or moving a field.
     */
    private int note_id;
    private int user_id;
    private int user_vp_status;
    /**
     * is_by is reached through getIs_buy and setIs_buy, and user_vp_status through
     * getUser_vip_status and setUser_vip_status; the accessor names differ from the field names,
     * so search for both when renaming.
     */
    private int is_by;
    private String user_name;
    private String user_head_img;
    private int user_is_follow;
    private int note_type;
    private int group_id;
    private String note_title;
    private String note_cover;
    private String note_thumbnail;
    private String note_cover_size;
    /**
     * note_cin is exposed read-only through getNote_coin; only the Parcel constructor assigns it.
     */
    private int note_cin;
    private int like_count;
    private int collect_count;
    private int comment_count;
    private int read_count;
    private int topic_id;
    private String topic_title;
    private int created_at;
    /**
     * position_at has no accessor in this class; it is only carried through a parcel round trip so
     * a rebuilt bean keeps the same value.
     */
    private String position_at;
    private int status;
    private int is_like;
    private int is_collect;
    private String note_content;
    private String note_media_url;
    /**
     * The advert fields are stored and parcelled as plain ints and Strings; nothing in this class
     * reads or checks their values.
     */
    private int advert_has;
    private int advert_url_type;
    private String advert_url;
    private String advert_image;
    private String advert_title;
    private String advert_partner;

    private String share_url;
    /**
     * Either list can be null: writeTypedList records a null list as length -1, and
     * createTypedArrayList then returns null rather than an empty list, so callers must check
     * before iterating.
     */
    private List<NoteImageListBean> note_image_list;
    private List<AtUserListBean> at_user_list;

    /**
     * Each field is read with the same primitive call writeToParcel used for it, in the same
     * order. Because a Parcel is a flat stream with no tags, a swap shifts every later field. For
     * example, reading user_name before is_by would make readString start at the int bytes of
     * is_by.
     */
    protected NoteDetailBean(Parcel in) {
        note_id = in.readInt();
        user_id = in.readInt();
        user_vp_status = in.readInt();
        is_by = in.readInt();
        user_name = in.readString();
        user_head_img = in.readString();
        user_is_follow = in.readInt();
        note_type = in.readInt();
        group_id = in.readInt();
        note_title = in.readString();
        note_cover = in.readString();
        note_thumbnail = in.readString();
        note_cover_size = in.readString();
        note_cin = in.readInt();
        like_count = in.readInt();
        collect_count = in.readInt();
        comment_count = in.readInt();
        read_count = in.readInt();
        topic_id = in.readInt();
        topic_title = in.readString();
        created_at = in.readInt();
        position_at = in.readString();
        status = in.readInt();
        is_like = in.readInt();
        is_collect = in.readInt();
        note_content = in.readString();
        note_media_url = in.readString();
        advert_has = in.readInt();
        advert_url_type = in.readInt();
        advert_url = in.readString();
        advert_image = in.readString();
        advert_title = in.readString();
        advert_partner = in.readString();
        share_url = in.readString();
        // The two lists are read last because writeToParcel writes them last; each element is
        // rebuilt by the nested bean's CREATOR.
        note_image_list = in.createTypedArrayList(NoteImageListBean.CREATOR);
        at_user_list = in.createTypedArrayList(AtUserListBean.CREATOR);
    }

    /**
     * The platform looks up this public static field by the exact name CREATOR when unparceling;
     * renaming or removing it makes reading the bean from a Parcel fail.
     */
    public static final Creator<NoteDetailBean> CREATOR = new Creator<NoteDetailBean>() {
        @Override
        public NoteDetailBean createFromParcel(Parcel in) {
            return new NoteDetailBean(in);
        }

        @Override
        public NoteDetailBean[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the platform uses it
            // when unparceling an array of these beans.
            return new NoteDetailBean[size];
        }
    };

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getAdvert_has() {
        return advert_has;
    }

    public void setAdvert_has(int advert_has) {
        this.advert_has = advert_has;
    }

    public int getAdvert_url_type() {
        return advert_url_type;
    }

    public void setAdvert_url_type(int advert_url_type) {
        this.advert_url_type = advert_url_type;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public void setAdvert_image(String advert_image) {
        this.advert_image = advert_image;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public String getAdvert_partner() {
        return advert_partner;
    }

    public void setAdvert_partner(String advert_partner) {
        this.advert_partner = advert_partner;
    }

    public int getUser_vip_status() {
        return user_vp_status;
    }

    public void setUser_vip_status(int user_vp_status) {
        this.user_vp_status = user_vp_status;
    }

    public int getIs_buy() {
        return is_by;
    }

    public void setIs_buy(int is_by) {
        this.is_by = is_by;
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

    public int getUser_is_follow() {
        return user_is_follow;
    }

    public void setUser_is_follow(int user_is_follow) {
        this.user_is_follow = user_is_follow;
    }

    public int getNote_type() {
        return note_type;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }

    public String getNote_title() {
        return note_title;
    }

    public void setNote_title(String note_title) {
        this.note_title = note_title;
    }

    public String getNote_cover() {
        return note_cover;
    }

    public void setNote_cover(String note_cover) {
        this.note_cover = note_cover;
    }

    public String getNote_thumbnail() {
        return note_thumbnail;
    }

    public int getNote_coin() {
        return note_cin;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getNote_content() {
        return note_content;
    }

    public String getNote_media_url() {
        return note_media_url;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this bean and
     * what a later writeToParcel writes.
     */
    public List<NoteImageListBean> getNote_image_list() {
        return note_image_list;
    }

    public String getNote_cover_size() {
        return note_cover_size;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public List<AtUserListBean> getAt_user_list() {
        return at_user_list;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(note_id);
        dest.writeInt(user_id);
        dest.writeInt(user_vp_status);
        dest.writeInt(is_by);
        dest.writeString(user_name);
        dest.writeString(user_head_img);
        dest.writeInt(user_is_follow);
        dest.writeInt(note_type);
        dest.writeInt(group_id);
        dest.writeString(note_title);
        dest.writeString(note_cover);
        dest.writeString(note_thumbnail);
        dest.writeString(note_cover_size);
        dest.writeInt(note_cin);
        dest.writeInt(like_count);
        dest.writeInt(collect_count);
        dest.writeInt(comment_count);
        dest.writeInt(read_count);
        dest.writeInt(topic_id);
        dest.writeString(topic_title);
        dest.writeInt(created_at);
        dest.writeString(position_at);
        dest.writeInt(status);
        dest.writeInt(is_like);
        dest.writeInt(is_collect);
        dest.writeString(note_content);
        dest.writeString(note_media_url);
        dest.writeInt(advert_has);
        dest.writeInt(advert_url_type);
        dest.writeString(advert_url);
        dest.writeString(advert_image);
        dest.writeString(advert_title);
        dest.writeString(advert_partner);
        dest.writeString(share_url);
        // writeTypedList writes the list size and then each element through that element's own
        // writeToParcel, or -1 when the list is null.
        dest.writeTypedList(note_image_list);
        dest.writeTypedList(at_user_list);
    }

    /**
     * Mentioned user with an id and a name; the int is parcelled before the String, and the
     * constructor reads them in that order.
     */
    public static class AtUserListBean implements Parcelable {

        private int user_id;
        private String user_name;

        protected AtUserListBean(Parcel in) {
            user_id = in.readInt();
            user_name = in.readString();
        }

        public static final Creator<AtUserListBean> CREATOR = new Creator<AtUserListBean>() {
            @Override
            public AtUserListBean createFromParcel(Parcel in) {
                return new AtUserListBean(in);
            }

            @Override
            public AtUserListBean[] newArray(int size) {
                return new AtUserListBean[size];
            }
        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(user_id);
            dest.writeString(user_name);
        }
    }

    /**
     * Image entry whose parcel form is four Strings in the order audio_tag_url,
     * audio_tag_position, image_url, image_size; the constructor and writeToParcel must keep that
     * order.
     */
    public static class NoteImageListBean implements Parcelable {

        private String audio_tag_url;
        private String audio_tag_position;
        private String image_url;
        private String image_size;
        private List<NoteImageTagListBean> image_tag_list;

        protected NoteImageListBean(Parcel in) {
            audio_tag_url = in.readString();
            audio_tag_position = in.readString();
            image_url = in.readString();
            image_size = in.readString();
        }

        public static final Creator<NoteImageListBean> CREATOR = new Creator<NoteImageListBean>() {
            @Override
            public NoteImageListBean createFromParcel(Parcel in) {
                return new NoteImageListBean(in);
            }

            @Override
            public NoteImageListBean[] newArray(int size) {
                return new NoteImageListBean[size];
            }
        };

        public String getImage_url() {
            return image_url;
        }


        public String getImage_size() {
            return image_size;
        }

        public List<NoteImageTagListBean> getImage_tag_list() {
            return image_tag_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(audio_tag_url);
            dest.writeString(audio_tag_position);
            dest.writeString(image_url);
            dest.writeString(image_size);
        }
    }

    /**
     * Tag on an image, parcelled as tag_title, tag_position, then is_right as an int.
     */
    public static class NoteImageTagListBean implements Parcelable {

        private String tag_title;
        private String tag_position;
        private int is_right;

        /**
         * Reads the three fields in the exact order writeToParcel below writes them; the int comes
         * after both strings.
         */
        protected NoteImageTagListBean(Parcel in) {
            tag_title = in.readString();
            tag_position = in.readString();
            is_right = in.readInt();
        }

        public static final Creator<NoteImageTagListBean> CREATOR = new Creator<NoteImageTagListBean>() {
            @Override
            public NoteImageTagListBean createFromParcel(Parcel in) {
                return new NoteImageTagListBean(in);
            }

            @Override
            public NoteImageTagListBean[] newArray(int size) {
                return new NoteImageTagListBean[size];
            }
        };

        public String getTag_title() {
            return tag_title;
        }

        public void setTag_title(String tag_title) {
            this.tag_title = tag_title;
        }

        public String getTag_position() {
            return tag_position;
        }

        public void setTag_position(String tag_position) {
            this.tag_position = tag_position;
        }

        public int getIs_right() {
            return is_right;
        }

        public void setIs_right(int is_right) {
            this.is_right = is_right;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the constructor's read order, so a new field has to be added at the same
         * position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag_title);
            dest.writeString(tag_position);
            dest.writeInt(is_right);
        }
    }
}
