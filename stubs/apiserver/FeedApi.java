/*
 * Part of the stand-in for hbook's API server: the endpoints of the main screen, home feeds, topics and rankings (area B).
 */
package apiserver;

class FeedApi {

    static void register(final ApiServer s) {
    }
}
