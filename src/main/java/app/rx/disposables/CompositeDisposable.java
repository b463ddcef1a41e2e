/*
 * Holds a set of disposables that can be disposed together, guarded by the object's monitor plus a
 * volatile flag. Each mutating method checks the flag once without the lock and again inside it,
 * so calls made after disposal need no locking. Once disposed, the container stays disposed: later
 * adds dispose their argument at once, and removes report false.
 */
package app.rx.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.CompositeException;

import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.Objects;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    List disposables;
    /**
     * Written only under the lock and read without it; volatile makes a true value visible to
     * every thread.
     */
    volatile boolean disposed;

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<?> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            // The list is detached under the lock and disposed outside it, so item dispose calls
            // never run while this monitor is held.
            set = this.disposables;
            this.disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List disposables = this.disposables;
                    if (disposables == null) {
                        // Created lazily on the first add. A container that never got an item
                        // keeps null here, which disposeAll and remove both accept.
                        disposables = new LinkedList();
                        this.disposables = disposables;
                    }
                    // Duplicates are kept: an item added twice is disposed twice and needs two
                    // removes.
                    disposables.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the item is disposed here rather
        // than left live and untracked.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List disposables = this.disposables;
            if (disposables != null && disposables.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // The item is disposed only if it was actually held, so one not in the container is left
        // untouched.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    /**
     * Every item is disposed even when some throw; a fatal error is rethrown at once. A single error
     * is rethrown wrapped, and several are thrown together as a CompositeException.
     */
    void disposeAll(List list) {
        if (list == null) return;
        List list2 = null;
        for (Object o : list) {
            try {
                ((Disposable) o).dispose();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                list2.add(th);
            }
        }
        if (list2 != null) {
            if (list2.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) list2.get(0));
            }
            throw new CompositeException(list2);
        }
    }
}
