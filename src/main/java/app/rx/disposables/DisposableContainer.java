/*
 * Lets a holder add, remove or remove-and-dispose individual disposables.
 */
package app.rx.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}
