/*
 * Defers building the real invoker, and its container lookup, until the first invoke, then
 * forwards every call to it unchanged.
 */
package com.melrinia.cdcreader.task;

import jakarta.enterprise.invoke.Invoker;

public class DbInfoTask_onRegisterSuccess_LazyInvoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI implements Invoker {

  @Override
  public Object invoke(Object instance, Object[] args) {
    // Obtain actual invoker
    Invoker invoker = DbInfoTask_onRegisterSuccess_Invoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI.get();
    return invoker.invoke(instance, args);
  }

}
