package lib.app.base.callback;

/**
 * Receives a request's parsed answer on the main thread; T is read from the subclass's type
 * argument.
 */
public abstract class ResultCallback<T> {

    /**
     * Empty by default. Subclasses must name T directly, since T is read from their superclass.
     */
    public void onSuccess(T result) {
    }
}
