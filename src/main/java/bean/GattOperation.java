/*
 * Holds one GATT operation as a type, a string key and an optional BleCallback in public mutable
 * fields. equals() counts two operations as equal when their types are the same constant and their
 * keys are equal, and ignores the callback.
 */
package bean;

import controller.BleCallback;

public final class GattOperation {
    public GattOperationType type;
    public String key;
    public BleCallback callback;

    public GattOperation(GattOperationType type, String key) {
        this.type = type;
        this.key = key;
    }

    public GattOperation(GattOperationType type, String key,
                         BleCallback callback) {
        this.type = type;
        this.key = key;
        this.callback = callback;
    }

    public GattOperation(GattOperationType type, String key,
                         BleCallback callback, String value) {
        this.type = type;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GattOperation)) {
            return false;
        }

        GattOperation operation = (GattOperation) o;
        // key is dereferenced on the receiver, so calling equals on an operation whose key is null
        // throws NullPointerException.
        return this.type == operation.type && this.key.equals(operation.key);
    }
}
