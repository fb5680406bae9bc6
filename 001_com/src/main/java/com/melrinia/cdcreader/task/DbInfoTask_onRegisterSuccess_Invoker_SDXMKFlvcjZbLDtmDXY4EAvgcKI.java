/*
 * Calls DbInfoTask.onRegisterSuccess for a Vert.x message. It gets the bean's contextual
 * reference, passes the message body as a String, and releases the creational context whether the
 * call returns or throws. One shared instance is kept in a static reference.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class DbInfoTask_onRegisterSuccess_Invoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI implements Invoker {

  private static final AtomicReference INSTANCE = new AtomicReference(null);
  /**
   * Looked up when an instance is constructed, so the container must already be running. The
   * bean's get returns the bean itself, which then acts as the provider.
   */
  private final Supplier target = (Supplier) Arc.container().bean("FGQD-DEGI8X92nDCqT-6bU0nnwg");

  @Override
  public Object invoke(Object instance, Object[] args) {
    // Obtain contextual instance
    InjectableReferenceProvider<Object> _provider = (InjectableReferenceProvider<Object>) target.get();
    CreationalContext<Object> _cc = new CreationalContextImpl<>(null);
    CreationalContext<Object> _ccChild = CreationalContextImpl.child(_provider, _cc);
    Object targetInstance = _provider.get(_ccChild);
    // The instance argument is ignored. args[0] must be a Message whose body is a String;
    // otherwise a ClassCastException is thrown.
    Object arg0 = ((Message) args[0]).body();
    try {
      ((DbInfoTask) targetInstance).onRegisterSuccess((String) arg0);
      _cc.release();
      return null;
    } catch (Throwable e) {
      _cc.release();
      throw e;
    }
  }

  /**
   * Threads racing on first use may each build an invoker, but compareAndSet keeps only the first,
   * and the re-read returns that one to every caller.
   */
  public static Invoker get() {
    Invoker instance = (Invoker)INSTANCE.get();
    if (instance == null) {
      INSTANCE.compareAndSet(null, new DbInfoTask_onRegisterSuccess_Invoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI());
      instance = (Invoker)INSTANCE.get();
    }
    return instance;
  }

}
