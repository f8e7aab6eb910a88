/*
 * Part of the stand-in for hbook's API server: the endpoints of publishing notes (area G).
 */
package apiserver;

class PublishApi {

    static void register(final ApiServer s) {
    }
}
