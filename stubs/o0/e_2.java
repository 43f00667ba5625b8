// Stand-in for a listener type of the picker library (Android-PickerView, not served here), under the
// name that picker/PickerConfig gives it; no member of it is called.
package o0;

public interface e_2 {
}
