/*
 * Describes the application-scoped ConnectorFactories bean and builds it through its five-argument
 * constructor. The constructor prepares five suppliers. Four are @Any Instance lookups bound to
 * parameters 0 to 3: InboundConnector, IncomingConnectorFactory, OutboundConnector and
 * OutgoingConnectorFactory. The fifth is a BeanManagerProvider for parameter 4. doCreate resolves
 * the suppliers in that order and passes the results straight to the constructor, and no fields
 * are injected afterwards. get returns a cached client proxy, and equality and toString are based
 * on the bean's identifier.
 */
package io.smallrye.reactive.messaging.providers.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.spi.BeanManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class ConnectorFactories_Bean implements InjectableBean, Supplier {

	/**
	 * Bean types ConnectorFactories and Object, resolved once in the constructor.
	 */
	private final Set types;
	/**
	 * Suppliers 1 to 4 map, in order, to constructor parameters 0 to 3. Supplier 5 feeds the
	 * BeanManager in parameter 4, so doCreate relies on this numbering.
	 */
	private final Supplier injectProviderSupplier1;
	private final Supplier injectProviderSupplier2;
	private final Supplier injectProviderSupplier3;
	private final Supplier injectProviderSupplier4;
	private final Supplier injectProviderSupplier5;
	/**
	 * Volatile, so a proxy stored by one thread is seen by the others.
	 */
	private volatile ConnectorFactories_ClientProxy proxy;

	/**
	 * Reads the field once into a local, creates the proxy only if none is stored, and caches it
	 * for later calls.
	 */
	private ConnectorFactories_ClientProxy proxy() {
		ConnectorFactories_ClientProxy proxy = this.proxy;
		if (proxy == null) {
			proxy = new ConnectorFactories_ClientProxy("jvP98NQIMZsaxhvX1VK6WnUnRl0");
			this.proxy = proxy;
		}
		return proxy;
	}


	/**
	 * Any failure is rethrown unchanged, such as a class that cannot be loaded or a constructor
	 * that Reflections cannot find.
	 */
	public ConnectorFactories_Bean() {
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			// The @Any qualifier makes the lookup match every InboundConnector bean, not only the
			// default-qualified ones. The ArC literal is recorded as the annotation actually
			// present on the injection point.
			HashSet inboundQualifiers = new HashSet();
			Any.Literal inboundAnyLiteral = Any.Literal.INSTANCE;
			((Set)inboundQualifiers).add(inboundAnyLiteral);
			Type[] inboundTypeArgs = new Type[1];
			inboundTypeArgs[0] = (Type)Class.forName("io.smallrye.reactive.messaging.connector.InboundConnector", false, 
				Thread.currentThread().getContextClassLoader());
			Class inboundInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl inboundType = new ParameterizedTypeImpl((Type)inboundInstanceClass, inboundTypeArgs, 
				(Type)null);
			HashSet inboundAnnotations = new HashSet();
			Any_ArcAnnotationLiteral inboundArcAnyLiteral = Any_ArcAnnotationLiteral.INSTANCE;
			((Set)inboundAnnotations).add(inboundArcAnyLiteral);
			// Each of the four lookups searches for the same signature of four Instance parameters
			// and a BeanManager. Only the position argument, 0 to 3, ties a lookup to its
			// parameter.
			Class[] inboundParamTypes = new Class[5];
			inboundParamTypes[0] = Instance.class;
			inboundParamTypes[1] = Instance.class;
			inboundParamTypes[2] = Instance.class;
			inboundParamTypes[3] = Instance.class;
			inboundParamTypes[4] = BeanManager.class;
			// Position 0 binds this lookup to the first constructor parameter.
			Constructor inboundConstructor = Reflections.findConstructor(ConnectorFactories.class, inboundParamTypes);
			InstanceProvider inboundProvider = new InstanceProvider((Type)inboundType, (Set)inboundQualifiers, 
				(InjectableBean)this, (Set)inboundAnnotations, (Member)inboundConstructor, 0, false);
			FixedValueSupplier inboundSupplier = new FixedValueSupplier((Object)inboundProvider);
			injectProviderSupplier1 = (Supplier)inboundSupplier;
			// Same pattern as above for IncomingConnectorFactory, bound to parameter index 1.
			HashSet incomingQualifiers = new HashSet();
			Any.Literal incomingAnyLiteral = Any.Literal.INSTANCE;
			((Set)incomingQualifiers).add(incomingAnyLiteral);
			Type[] incomingTypeArgs = new Type[1];
			incomingTypeArgs[0] = (Type)Class.forName("org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory", false, 
				Thread.currentThread().getContextClassLoader());
			Class incomingInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl incomingType = new ParameterizedTypeImpl((Type)incomingInstanceClass, incomingTypeArgs, 
				(Type)null);
			HashSet incomingAnnotations = new HashSet();
			Any_ArcAnnotationLiteral incomingArcAnyLiteral = Any_ArcAnnotationLiteral.INSTANCE;
			((Set)incomingAnnotations).add(incomingArcAnyLiteral);
			Class[] incomingParamTypes = new Class[5];
			incomingParamTypes[0] = Instance.class;
			incomingParamTypes[1] = Instance.class;
			incomingParamTypes[2] = Instance.class;
			incomingParamTypes[3] = Instance.class;
			incomingParamTypes[4] = BeanManager.class;
			Constructor incomingConstructor = Reflections.findConstructor(ConnectorFactories.class, incomingParamTypes);
			InstanceProvider incomingProvider = new InstanceProvider((Type)incomingType, (Set)incomingQualifiers, 
				(InjectableBean)this, (Set)incomingAnnotations, (Member)incomingConstructor, 1, false);
			FixedValueSupplier incomingSupplier = new FixedValueSupplier((Object)incomingProvider);
			injectProviderSupplier2 = (Supplier)incomingSupplier;
			// Same pattern for OutboundConnector, bound to parameter index 2.
			HashSet outboundQualifiers = new HashSet();
			Any.Literal outboundAnyLiteral = Any.Literal.INSTANCE;
			((Set)outboundQualifiers).add(outboundAnyLiteral);
			Type[] outboundTypeArgs = new Type[1];
			outboundTypeArgs[0] = (Type)Class.forName("io.smallrye.reactive.messaging.connector.OutboundConnector", false, 
				Thread.currentThread().getContextClassLoader());
			Class outboundInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl outboundType = new ParameterizedTypeImpl((Type)outboundInstanceClass, outboundTypeArgs, 
				(Type)null);
			HashSet outboundAnnotations = new HashSet();
			Any_ArcAnnotationLiteral outboundArcAnyLiteral = Any_ArcAnnotationLiteral.INSTANCE;
			((Set)outboundAnnotations).add(outboundArcAnyLiteral);
			Class[] outboundParamTypes = new Class[5];
			outboundParamTypes[0] = Instance.class;
			outboundParamTypes[1] = Instance.class;
			outboundParamTypes[2] = Instance.class;
			outboundParamTypes[3] = Instance.class;
			outboundParamTypes[4] = BeanManager.class;
			Constructor outboundConstructor = Reflections.findConstructor(ConnectorFactories.class, outboundParamTypes);
			InstanceProvider outboundProvider = new InstanceProvider((Type)outboundType, (Set)outboundQualifiers, 
				(InjectableBean)this, (Set)outboundAnnotations, (Member)outboundConstructor, 2, false);
			FixedValueSupplier outboundSupplier = new FixedValueSupplier((Object)outboundProvider);
			injectProviderSupplier3 = (Supplier)outboundSupplier;
			// Same pattern for OutgoingConnectorFactory, bound to parameter index 3.
			HashSet outgoingQualifiers = new HashSet();
			Any.Literal outgoingAnyLiteral = Any.Literal.INSTANCE;
			((Set)outgoingQualifiers).add(outgoingAnyLiteral);
			Type[] outgoingTypeArgs = new Type[1];
			outgoingTypeArgs[0] = (Type)Class.forName("org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory", false, 
				Thread.currentThread().getContextClassLoader());
			Class outgoingInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl outgoingType = new ParameterizedTypeImpl((Type)outgoingInstanceClass, outgoingTypeArgs, 
				(Type)null);
			HashSet outgoingAnnotations = new HashSet();
			Any_ArcAnnotationLiteral outgoingArcAnyLiteral = Any_ArcAnnotationLiteral.INSTANCE;
			((Set)outgoingAnnotations).add(outgoingArcAnyLiteral);
			Class[] outgoingParamTypes = new Class[5];
			outgoingParamTypes[0] = Instance.class;
			outgoingParamTypes[1] = Instance.class;
			outgoingParamTypes[2] = Instance.class;
			outgoingParamTypes[3] = Instance.class;
			outgoingParamTypes[4] = BeanManager.class;
			Constructor outgoingConstructor = Reflections.findConstructor(ConnectorFactories.class, outgoingParamTypes);
			InstanceProvider outgoingProvider = new InstanceProvider((Type)outgoingType, (Set)outgoingQualifiers, 
				(InjectableBean)this, (Set)outgoingAnnotations, (Member)outgoingConstructor, 3, false);
			FixedValueSupplier outgoingSupplier = new FixedValueSupplier((Object)outgoingProvider);
			injectProviderSupplier4 = (Supplier)outgoingSupplier;
			// The BeanManager needs no type, qualifier or member data. A plain BeanManagerProvider
			// wrapped in a FixedValueSupplier serves parameter index 4.
			BeanManagerProvider beanManagerProvider = new BeanManagerProvider();
			FixedValueSupplier beanManagerSupplier = new FixedValueSupplier((Object)beanManagerProvider);
			injectProviderSupplier5 = (Supplier)beanManagerSupplier;
			// Unlike ConfiguredChannelFactory, this bean exposes only its own class and Object as
			// bean types.
			Object[] beanTypes = new Object[2];
			beanTypes[0] = Class.forName("io.smallrye.reactive.messaging.providers.impl.ConnectorFactories", false, contextClassLoader);
			beanTypes[1] = Object.class;
			types = Sets.of(beanTypes);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * No try block here, so any failure propagates to create. That is where checked exceptions get
	 * wrapped.
	 */
	private ConnectorFactories doCreate(CreationalContext context) {
		// Each provider gets a child of the given CreationalContext, so dependent objects it
		// creates are tied to that parent context.
		Object inboundProvider = injectProviderSupplier1.get();
		CreationalContextImpl inboundContext = CreationalContextImpl.child((InjectableReferenceProvider)inboundProvider, context);
		Object inboundConnectors = ((InjectableReferenceProvider)inboundProvider).get((CreationalContext)inboundContext);
		Object incomingProvider = injectProviderSupplier2.get();
		CreationalContextImpl incomingContext = CreationalContextImpl.child((InjectableReferenceProvider)incomingProvider, context);
		Object incomingFactories = ((InjectableReferenceProvider)incomingProvider).get((CreationalContext)incomingContext);
		Object outboundProvider = injectProviderSupplier3.get();
		CreationalContextImpl outboundContext = CreationalContextImpl.child((InjectableReferenceProvider)outboundProvider, context);
		Object outboundConnectors = ((InjectableReferenceProvider)outboundProvider).get((CreationalContext)outboundContext);
		Object outgoingProvider = injectProviderSupplier4.get();
		CreationalContextImpl outgoingContext = CreationalContextImpl.child((InjectableReferenceProvider)outgoingProvider, context);
		Object outgoingFactories = ((InjectableReferenceProvider)outgoingProvider).get((CreationalContext)outgoingContext);
		Object beanManagerProvider = injectProviderSupplier5.get();
		CreationalContextImpl beanManagerContext = CreationalContextImpl.child((InjectableReferenceProvider)beanManagerProvider, context);
		Object beanManager = ((InjectableReferenceProvider)beanManagerProvider).get((CreationalContext)beanManagerContext);
		// The casts follow the supplier order set in the constructor. Reordering the suppliers or
		// the constructor parameters would hand the wrong Instance to each slot.
		return new ConnectorFactories((Instance)inboundConnectors, (Instance)incomingFactories, (Instance)outboundConnectors, 
			(Instance)outgoingFactories, (BeanManager)beanManager);
	}

	/**
	 * Runtime exceptions pass through unchanged and checked exceptions are wrapped in
	 * CreationException. Errors skip the inner catch and are rethrown as-is by the outer one.
	 */
	public ConnectorFactories create(CreationalContext creationalContext) {
		try {
			try {
				return doCreate(creationalContext);
			} catch (Exception exception) {
				if (exception instanceof RuntimeException) {
					throw rethrow(exception);
				}
				throw rethrow((Throwable)new CreationException((Throwable)exception));
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Ignores the context and always returns the shared proxy, so callers never get a fresh
	 * ConnectorFactories from this method.
	 */
	public ConnectorFactories get(CreationalContext context) {
		return (ConnectorFactories)proxy();
	}

	public Class getBeanClass() {
		return ConnectorFactories.class;
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public String getIdentifier() {
		return "jvP98NQIMZsaxhvX1VK6WnUnRl0";
	}

	public boolean isSuppressed() {
		return false;
	}

	/**
	 * As a Supplier, the bean returns itself.
	 */
	public Object get() {
		return this;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other == null) {
			return false;
		} else {
			// Equality checks only the identifier, so any InjectableBean reporting the same string
			// is equal to this one.
			return other instanceof InjectableBean ? "jvP98NQIMZsaxhvX1VK6WnUnRl0".equals(((InjectableBean)other).getIdentifier()) : false;
		}
	}

	/**
	 * A fixed value, so it never changes over the bean's lifetime.
	 */
	public int hashCode() {
		return 162205094;
	}

	public String toString() {
		return Beans.toString((InjectableBean)this);
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// T is inferred and erased, so the cast is not checked. The RuntimeException return type
		// lets callers write throw rethrow(...).
		throw (T)throwable;
	}
}
