/*
 * Pairs a DataChannel with either a key list or a wildcard flag; the key-list constructor leaves
 * wildcard false, and the wildcard constructor leaves keys null.
 */
package app.bridge;

import app.callback.DataChannel;

import java.util.List;

public class ReceiverEntry {

    List<String> keys;

    DataChannel receiver;

    // when set, the receiver gets data for every key
    boolean wildcard;

    public ReceiverEntry(List<String> keys, DataChannel receiver) {
        this.keys = keys;
        this.receiver = receiver;
    }

    public DataChannel getReceiver() {
        return receiver;
    }

    public boolean isWildcard() {
        return wildcard;
    }

    public List<String> getKeys() {
        return keys;
    }

    // true when the first key is the "+" wildcard
    public boolean hasWildcardKey() {
        List<String> keys = this.keys;
        // Only index 0 is checked, so ["+","x"] gives true and ["x","+"] gives false; this check
        // is separate from the wildcard field.
        return keys != null && !keys.isEmpty() && this.keys.get(0).equals("+");
    }

    public void setReceiver(DataChannel receiver) {
        this.receiver = receiver;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public ReceiverEntry(boolean wildcard, DataChannel receiver) {
        this.wildcard = wildcard;
        this.receiver = receiver;
    }
}
