/*
 * Part of the stand-in for hbook's API server: the endpoints of search (area D).
 */
package apiserver;

class SearchApi {

    static void register(final ApiServer s) {
    }
}
