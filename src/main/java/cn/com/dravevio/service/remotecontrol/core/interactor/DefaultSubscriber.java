package cn.com.dravevio.service.remotecontrol.core.interactor;

/**
 * Default subscriber base class to be used whenever you want default error handling.
 * Subclasses override only the callbacks they need.
 */
public class DefaultSubscriber<T> extends rx.Subscriber<T> {
    @Override
    public void onCompleted() {
        // no-op by default.
    }

    @Override
    public void onError(Throwable e) {
        android.util.Log.w("DefaultSubscriber", "use case failed", e);
    }

    @Override
    public void onNext(T t) {
        // no-op by default.
    }
}
