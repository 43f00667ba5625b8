package callback;

/** A request's answer under the name some callers use: see RequestCallback. */
public interface ResultCallback<T> extends RequestCallback<T> {
}
