/*
 * A MutableLiveData whose observers are each wrapped so that a value set through setValue is
 * handed on at most once. setValue raises the shared pending flag, and the first wrapped observer
 * to run clears it before passing the value on.
 */
package ui.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

// Delivers each new value to an observer only once
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * One flag shared by every observer, so among several observers only the first to run gets
     * each value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        hasActiveObservers();

        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    private void dispatchIfPending(Observer<? super T> observer, T t) {
        // The atomic test-and-clear lets exactly one caller through per setValue; a later
        // redelivery of the same value, such as when a lifecycle becomes active again, finds false
        // and is dropped.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    @Override
    public void setValue(T t) {
        // Must come before super.setValue, which dispatches synchronously to active observers;
        // raising the flag afterwards would make them see false and skip the value.
        pending.set(true);
        super.setValue(t);
    }
}
