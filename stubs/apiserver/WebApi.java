/*
 * Part of the stand-in for hbook's API server: the endpoints of the web pages the app shows (area K).
 */
package apiserver;

class WebApi {

    static void register(final ApiServer s) {
    }
}
