package com.pelnolor.afusekt.dao;

import java.util.concurrent.Callable;

// Not used; both members throw.
class PlayHistoryDao_Impl$4 implements Callable {
  @Override
  public void finalize() {
    throw null;
  }

  @Override
  public Object call() {
    throw null;
  }
}
