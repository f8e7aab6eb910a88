/*
 * Holds the fields needed to build and pass a note, including a list of images that each hold a
 * list of tags. It can travel either as a Serializable or as a Parcelable. Callers create it with
 * the no-argument constructor and fill its public fields or setters. The Parcel constructor and
 * writeToParcel flatten and rebuild it in one fixed field order, and the nested beans repeat the
 * same pattern, so parcelling the outer object carries the whole tree.
 */
package hb1311.hxhxh.hbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes all non-static instance fields, which is why each nested bean also
 * implements Serializable; the List objects stored in the list fields must also be serializable.
 * CREATOR is static and is not serialized.
 */
public class NoteReleaseData implements Serializable,Parcelable {

    /**
     * Fields are public and also have getters and setters; both routes touch the same storage.
     */
    public int note_id;
    public int note_type;
    public String note_title;
    public String note_content;
    public String note_cover;
    public String note_thumbnail;
    public int note_coin;
    public int topic_id;
    public int music_id;
    public int filter_id;
    public String note_media_url;
    public String position_at;
    /**
     * at_user_list is a single String, not a list of beans, so it is parcelled with writeString
     * and readString.
     */
    public String at_user_list;
    public List<NoteImageBean> note_image_list;

    /**
     * Leaves every int at 0 and every reference null; a null note_image_list is parcelled as -1
     * and read back as null.
     */
    public NoteReleaseData() {}

    /**
     * Reads in the exact order writeToParcel writes. For example, note_coin, topic_id, music_id
     * and filter_id must stay four consecutive readInt calls between note_thumbnail and
     * note_media_url, or every later value shifts.
     */
    protected NoteReleaseData(Parcel in) {
        note_id = in.readInt();
        note_type = in.readInt();
        note_title = in.readString();
        note_content = in.readString();
        note_cover = in.readString();
        note_thumbnail = in.readString();
        note_coin = in.readInt();
        topic_id = in.readInt();
        music_id = in.readInt();
        filter_id = in.readInt();
        note_media_url = in.readString();
        position_at = in.readString();
        at_user_list = in.readString();
        // NoteImageBean.CREATOR rebuilds each image, and in turn its tags, so the whole nested
        // tree comes back from this one call.
        note_image_list = in.createTypedArrayList(NoteImageBean.CREATOR);
    }

    /**
     * Looked up by the platform under the exact name CREATOR; without it this object cannot be
     * read back from a Parcel.
     */
    public static final Creator<NoteReleaseData> CREATOR = new Creator<NoteReleaseData>() {
        @Override
        public NoteReleaseData createFromParcel(Parcel in) {
            return new NoteReleaseData(in);
        }

        @Override
        public NoteReleaseData[] newArray(int size) {
            return new NoteReleaseData[size];
        }
    };

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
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

    public String getNote_content() {
        return note_content;
    }

    public void setNote_content(String note_content) {
        this.note_content = note_content;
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

    public void setNote_thumbnail(String note_thumbnail) {
        this.note_thumbnail = note_thumbnail;
    }

    public int getNote_coin() {
        return note_coin;
    }

    public void setNote_coin(int note_coin) {
        this.note_coin = note_coin;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getMusic_id() {
        return music_id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public int getFilter_id() {
        return filter_id;
    }

    public void setFilter_id(int filter_id) {
        this.filter_id = filter_id;
    }

    public String getNote_media_url() {
        return note_media_url;
    }

    public void setNote_media_url(String note_media_url) {
        this.note_media_url = note_media_url;
    }

    public String getPosition_at() {
        return position_at;
    }

    public void setPosition_at(String position_at) {
        this.position_at = position_at;
    }

    public String getAt_user_list() {
        return at_user_list;
    }

    public void setAt_user_list(String at_user_list) {
        this.at_user_list = at_user_list;
    }

    public List<NoteImageBean> getNote_image_list() {
        return note_image_list;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here and
     * in what is later parcelled or serialized.
     */
    public void setNote_image_list(List<NoteImageBean> note_image_list) {
        this.note_image_list = note_image_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(note_id);
        dest.writeInt(note_type);
        dest.writeString(note_title);
        dest.writeString(note_content);
        dest.writeString(note_cover);
        dest.writeString(note_thumbnail);
        dest.writeInt(note_coin);
        dest.writeInt(topic_id);
        dest.writeInt(music_id);
        dest.writeInt(filter_id);
        dest.writeString(note_media_url);
        dest.writeString(position_at);
        dest.writeString(at_user_list);
        dest.writeTypedList(note_image_list);
    }

    /**
     * Image entry parcelled as note_image_id, image_url, audio_tag_url, audio_tag_position,
     * image_size, image_sort, then its tag list; the constructor and writeToParcel follow that
     * sequence.
     */
    public static class NoteImageBean implements Serializable , Parcelable{

        public String note_image_id;
        public String image_url;
        public String audio_tag_url;
        public String audio_tag_position;
        public String image_size;
        /**
         * image_sort is only stored and parcelled; this class neither sorts by it nor checks its
         * range.
         */
        public int image_sort;
        public List<ImageTagBean> image_tag_list;

        /**
         * Leaves the strings and image_tag_list null and image_sort 0 until a caller sets them.
         */
        public NoteImageBean() {}

        protected NoteImageBean(Parcel in) {
            note_image_id = in.readString();
            image_url = in.readString();
            audio_tag_url = in.readString();
            audio_tag_position = in.readString();
            image_size = in.readString();
            image_sort = in.readInt();
            image_tag_list = in.createTypedArrayList(ImageTagBean.CREATOR);
        }

        public static final Creator<NoteImageBean> CREATOR = new Creator<NoteImageBean>() {
            @Override
            public NoteImageBean createFromParcel(Parcel in) {
                return new NoteImageBean(in);
            }

            @Override
            public NoteImageBean[] newArray(int size) {
                return new NoteImageBean[size];
            }
        };

        public String getNote_image_id() {
            return note_image_id;
        }

        public void setNote_image_id(String note_image_id) {
            this.note_image_id = note_image_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getAudio_tag_url() {
            return audio_tag_url;
        }

        public void setAudio_tag_url(String audio_tag_url) {
            this.audio_tag_url = audio_tag_url;
        }

        public String getAudio_tag_position() {
            return audio_tag_position;
        }

        public void setAudio_tag_position(String audio_tag_position) {
            this.audio_tag_position = audio_tag_position;
        }

        public String getImage_size() {
            return image_size;
        }

        public void setImage_size(String image_size) {
            this.image_size = image_size;
        }

        public int getImage_sort() {
            return image_sort;
        }

        public void setImage_sort(int image_sort) {
            this.image_sort = image_sort;
        }

        public List<ImageTagBean> getImage_tag_list() {
            return image_tag_list;
        }

        public void setImage_tag_list(List<ImageTagBean> image_tag_list) {
            this.image_tag_list = image_tag_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(note_image_id);
            dest.writeString(image_url);
            dest.writeString(audio_tag_url);
            dest.writeString(audio_tag_position);
            dest.writeString(image_size);
            dest.writeInt(image_sort);
            // Each tag follows the list size inside this entry's bytes, so all tags must be read
            // before the next image entry begins.
            dest.writeTypedList(image_tag_list);
        }

        /**
         * Tag placed on an image, with two Strings and two ints. Unlike
         * NoteDetailBean.NoteImageTagListBean it also carries app_tag_id, so the two parcel
         * layouts are not interchangeable.
         */
        public static class ImageTagBean implements Serializable, Parcelable {

            public String tag_title;
            public String tag_position;
            public int app_tag_id;
            public int is_right;

            public ImageTagBean(){}

            /**
             * Reads tag_title, tag_position, app_tag_id and is_right in writeToParcel's order,
             * with both ints after both strings.
             */
            protected ImageTagBean(Parcel in) {
                tag_title = in.readString();
                tag_position = in.readString();
                app_tag_id = in.readInt();
                is_right = in.readInt();
            }

            public static final Creator<ImageTagBean> CREATOR = new Creator<ImageTagBean>() {
                @Override
                public ImageTagBean createFromParcel(Parcel in) {
                    return new ImageTagBean(in);
                }

                @Override
                public ImageTagBean[] newArray(int size) {
                    return new ImageTagBean[size];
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

            public int getApp_tag_id() {
                return app_tag_id;
            }

            public void setApp_tag_id(int app_tag_id) {
                this.app_tag_id = app_tag_id;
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

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tag_title);
                dest.writeString(tag_position);
                dest.writeInt(app_tag_id);
                dest.writeInt(is_right);
            }
        }
    }
}
