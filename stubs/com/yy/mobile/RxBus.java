// Stand-in for the YY base library's event bus (not served by any registry), on an RxJava 2 subject.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }

    /** The events of the given type posted from now on. */
    public <T> Observable<T> register(Class<T> eventType) {
        return mSubject.ofType(eventType);
    }
}
