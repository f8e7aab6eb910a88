/*
 * Holds a token string, a ws_link string and a nested ImUsersBean made of three lists of integer
 * ids. Both the outer class and ImUsersBean implement Serializable, so the whole object can go
 * through Java object serialization.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

public class ImInitBean implements Serializable {

    private String token;
    private String ws_link;
    private ImUsersBean im_users;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWs_link() {
        return ws_link;
    }

    public void setWs_link(String ws_link) {
        this.ws_link = ws_link;
    }

    public ImUsersBean getIm_users() {
        return im_users;
    }

    public void setIm_users(ImUsersBean im_users) {
        this.im_users = im_users;
    }

    /**
     * Must stay Serializable: the outer class holds it in a field, and serializing an ImInitBean
     * with a non-null im_users would otherwise fail with NotSerializableException. Its lists are
     * written as whatever List implementation was set.
     */
    public static class ImUsersBean  implements Serializable{
        private List<Integer> push_user_ids;
        private List<Integer> service_user_ids;
        private List<Integer> system_user_ids;

        public List<Integer> getPush_user_ids() {
            return push_user_ids;
        }

        public void setPush_user_ids(List<Integer> push_user_ids) {
            this.push_user_ids = push_user_ids;
        }

        public List<Integer> getService_user_ids() {
            return service_user_ids;
        }

        public void setService_user_ids(List<Integer> service_user_ids) {
            this.service_user_ids = service_user_ids;
        }

        public List<Integer> getSystem_user_ids() {
            return system_user_ids;
        }

        public void setSystem_user_ids(List<Integer> system_user_ids) {
            this.system_user_ids = system_user_ids;
        }
    }
}
