/*
 * Part of the stand-in for hbook's API server: the endpoints of profiles, follows, fans, fan groups and collections (area E).
 */
package apiserver;

class ProfileApi {

    static void register(final ApiServer s) {
        // 关注 s_op 1，取消关注 s_op -1（很多页面都用）
        s.on("v2/user/do-follow", c -> {
            State.User me = c.me();
            State.User other = s.state.user(c.integer("user_id", 0));
            if (other == null) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "用户不存在");
            }
            if (other == me) {
                throw new ApiServer.ApiError(ApiServer.FAIL, "不能关注自己");
            }
            Integer id = other.user_id;
            if (c.integer("s_op", 0) == 1) {
                if (!me.follows.contains(id)) {
                    me.follows.add(id);
                    s.state.addEvent(State.Event.FOLLOW, me.user_id, other.user_id, 0, 0, 0);
                }
            } else {
                me.follows.remove(id);
            }
            return null;
        });
    }
}
