/*
 * Callback contract that LoadingHandler invokes when the user cancels the loading dialog.
 */
package com.obrinex.network.loading;

public interface Cancellable {
  void cancel();
}
