/*
 * Part of the stand-in for hbook's API server: the endpoints of the message centre and chat (area F).
 */
package apiserver;

class MessageApi {

    static void register(final ApiServer s) {
    }
}
