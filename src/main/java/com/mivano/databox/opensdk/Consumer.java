/*
 * Single-method callback that receives one result, typed as a plain Object.
 */
package com.mivano.databox.opensdk;

public interface Consumer<T> {
  void accept(Object result);
}
