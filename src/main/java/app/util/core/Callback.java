package app.util.core;

/**
 * Holds one value that a callee can set for its caller; get/set and getValue/setValue are the
 * same.
 */
public class Callback<T> {
    private T value;

    public Callback(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
