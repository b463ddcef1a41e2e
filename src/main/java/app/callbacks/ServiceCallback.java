package app.callbacks;

/**
 * Outcome hooks for a service call: a timeout, success with result objects, or an error.
 */
public abstract class ServiceCallback {
    public abstract void onTimeout();
    public abstract void onSuccess(Object... objects);
    public abstract void onError();

    /** A success that carries no result objects (called by ServicesNew). */
    public void onSuccess() {
        onSuccess(new Object[0]);
    }
}
