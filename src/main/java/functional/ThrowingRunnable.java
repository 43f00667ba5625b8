/*
 * Functional no-argument action that may throw NgIotError.
 */
package functional;

import com.elnolor.ngiot.techbase.bean.NgIotError;

public interface ThrowingRunnable {
	void run() throws NgIotError;
}
