/*
 * Runs one delayed callback on the main thread using an RxJava timer. The current timer's
 * disposable is kept in one field. Starting a new timer cancels the pending one, and cancel stops
 * it. The field is cleared once the timer completes.
 */
package hb1311.hxhxh.hbook.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 延时任务：seconds 秒后在主线程回调一次
 */
public class RxTimerUtil {

    private Disposable mDisposable;

    public void timer(long seconds, final IRxNext next) {
        // Only one timer is pending per instance; a second call replaces the first.
        cancel();
        // The timer emits a single 0 after the delay, so doNext receives 0.
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that cancel can stop the timer before it fires.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the stored disposable so the instance can be reused.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
