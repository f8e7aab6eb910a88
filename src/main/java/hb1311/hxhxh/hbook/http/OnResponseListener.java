/*
 * Receives each successful response item that ProgressObserver passes on from onNext.
 */
package hb1311.hxhxh.hbook.http;

public interface OnResponseListener<T> {
    void onSuccess(T data);
}
