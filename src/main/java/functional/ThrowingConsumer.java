/*
 * Functional callback that takes one value of type K and may throw NgIotError.
 */
package functional;

import com.elnolor.ngiot.techbase.bean.NgIotError;

public interface ThrowingConsumer<K> {
	void accept(K k) throws NgIotError;
}
