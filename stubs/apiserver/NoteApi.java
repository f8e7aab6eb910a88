/*
 * Part of the stand-in for hbook's API server: the endpoints of note detail, video notes, comments, paid notes, tipping, sharing and reporting (area C).
 */
package apiserver;

class NoteApi {

    static void register(final ApiServer s) {
    }
}
