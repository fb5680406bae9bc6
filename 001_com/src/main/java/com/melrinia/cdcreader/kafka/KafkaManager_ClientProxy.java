/*
 * Stands in for the application-scoped KafkaManager. Each producer getter and toString fetch the
 * current instance from the application context and forward the call to it. The constructor looks
 * up the bean by identifier and takes the first context registered for its scope, so the container
 * must be running when the proxy is built.
 */
package com.melrinia.cdcreader.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.producer.Producer;

public class KafkaManager_ClientProxy extends KafkaManager implements ClientProxy {
  
  private final InjectableBean<KafkaManager> bean;
  
  private final InjectableContext context;
  
  public KafkaManager_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    // A raw cast, because the container returns a bean of wildcard type.
    bean = (InjectableBean)container.bean(beanId);
    // Takes the first context for the bean's scope; an empty list would throw here.
    context = container.getContexts(bean.getScope()).get(0);
  }
  
  
  
  private KafkaManager delegate() {
    InjectableContext ctx = context;
    InjectableBean<KafkaManager> bean = this.bean;
    // Returns the application-scoped instance, which ArC creates on first use.
    return (KafkaManager)ClientProxies.getApplicationScopedDelegate(ctx, bean);
  }
  
  public Object arc_contextualInstance() {
    return delegate();
  }
  
  public InjectableBean arc_bean() {
    return bean;
  }
  
  public Producer<String, String> getMetricsKafkaProducer() {
    // bean is null only while the superclass constructor is still running, before this constructor
    // assigns the field; calls made then go to the proxy's own inherited code.
    if(bean != null) {
      return delegate().getMetricsKafkaProducer();
    }
    else {
      return super.getMetricsKafkaProducer();
    }
  }
  
  public String toString() {
    if(bean != null) {
      return delegate().toString();
    }
    else {
      return super.toString();
    }
  }
  
  public Producer<GenericRecord, GenericRecord> getKafkaTransactionalProducer() {
    if(bean != null) {
      return delegate().getKafkaTransactionalProducer();
    }
    else {
      return super.getKafkaTransactionalProducer();
    }
  }
  
  public Producer<GenericRecord, GenericRecord> getKafkaProducer() {
    if(bean != null) {
      return delegate().getKafkaProducer();
    }
    else {
      return super.getKafkaProducer();
    }
  }
}
