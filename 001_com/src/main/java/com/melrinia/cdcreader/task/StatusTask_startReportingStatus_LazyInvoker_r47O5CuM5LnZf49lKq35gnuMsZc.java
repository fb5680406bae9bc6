/*
 * Defers building the real invoker, and the container lookup it makes, until the first invoke,
 * then forwards the instance and arguments to it.
 */
package com.melrinia.cdcreader.task;

import jakarta.enterprise.invoke.Invoker;

public class StatusTask_startReportingStatus_LazyInvoker_r47O5CuM5LnZf49lKq35gnuMsZc implements Invoker
{
  @Override
  public Object invoke(Object instance, Object[] arguments)
  { Invoker invoker = StatusTask_startReportingStatus_Invoker_r47O5CuM5LnZf49lKq35gnuMsZc.get();
    return invoker.invoke(instance,arguments);
  }
}
