/*
 * Part of the stand-in for hbook's API server: the endpoints of video on demand (area J).
 */
package apiserver;

class VodApi {

    static void register(final ApiServer s) {
    }
}
