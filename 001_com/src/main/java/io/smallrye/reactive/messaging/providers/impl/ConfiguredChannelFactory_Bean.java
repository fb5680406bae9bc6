/*
 * Describes the application-scoped ConfiguredChannelFactory to the ArC container and builds it.
 * The constructor prepares one supplier per injection point, for three constructor arguments and
 * the publisherDecoratorInstance field. The first argument's supplier is passed in; the
 * constructor builds the others as Instance lookups for Config, ChannelRegistry and
 * PublisherDecorator. create resolves the constructor arguments in parameter order, calls the
 * constructor, and then injects the field. get returns one lazily built client proxy instead of a
 * new object, and equality depends only on the fixed identifier string.
 */
package io.smallrye.reactive.messaging.providers.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class ConfiguredChannelFactory_Bean implements InjectableBean, Supplier {

	/**
	 * Holds the bean types ConfiguredChannelFactory, ChannelRegistar and Object. They are resolved
	 * once in the constructor and returned as-is by getTypes.
	 */
	private final Set types;
	/**
	 * Suppliers 1, 3 and 4 each wrap an InstanceProvider that the constructor builds. Supplier 2
	 * comes from the caller, and its reference must be a ConnectorFactories or the cast in
	 * doCreate fails.
	 */
	private final Supplier injectProviderSupplier1;
	private final Supplier injectProviderSupplier2;
	private final Supplier injectProviderSupplier3;
	private final Supplier injectProviderSupplier4;
	/**
	 * Volatile, so a proxy stored by one thread is seen by the others.
	 */
	private volatile ConfiguredChannelFactory_ClientProxy proxy;

	/**
	 * Reads the field once into a local so the null check and the return use the same value. It
	 * builds and caches the proxy only when none is stored yet.
	 */
	private ConfiguredChannelFactory_ClientProxy proxy() {
		ConfiguredChannelFactory_ClientProxy proxy = this.proxy;
		if (proxy == null) {
			proxy = new ConfiguredChannelFactory_ClientProxy("yOcMB2_-6P-O-Ztm6c6KcAnyuvs");
			this.proxy = proxy;
		}
		return proxy;
	}


	/**
	 * Any failure here is rethrown as-is by the catch. That covers a class that cannot be loaded
	 * and a field or constructor that Reflections cannot find.
	 */
	public ConfiguredChannelFactory_Bean(Supplier injectProviderSupplier2) {
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			Set decoratorQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
			Type[] decoratorTypeArgs = new Type[1];
			// Passing false to Class.forName loads the type without running its static
			// initializers.
			decoratorTypeArgs[0] = (Type)Class.forName("io.smallrye.reactive.messaging.PublisherDecorator", false, Thread.currentThread().getContextClassLoader());
			Class decoratorInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl decoratorType = new ParameterizedTypeImpl((Type)decoratorInstanceClass, decoratorTypeArgs, 
				(Type)null);
			HashSet decoratorAnnotations = new HashSet();
			InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
			((Set)decoratorAnnotations).add(injectLiteral);
			// A field member with position -1 marks a field injection point rather than a
			// constructor parameter.
			Field decoratorField = Reflections.findField(ConfiguredChannelFactory.class, "publisherDecoratorInstance");
			InstanceProvider decoratorProvider = new InstanceProvider((Type)decoratorType, decoratorQualifiers, 
				(InjectableBean)this, (Set)decoratorAnnotations, (Member)decoratorField, -1, false);
			FixedValueSupplier decoratorSupplier = new FixedValueSupplier((Object)decoratorProvider);
			injectProviderSupplier1 = (Supplier)decoratorSupplier;
			this.injectProviderSupplier2 = injectProviderSupplier2;
			// Config lookup with the default qualifiers and no annotations, bound to constructor
			// parameter index 1.
			Set configQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
			Type[] configTypeArgs = new Type[1];
			configTypeArgs[0] = (Type)Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader());
			Class configInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl configType = new ParameterizedTypeImpl((Type)configInstanceClass, configTypeArgs, 
				(Type)null);
			HashSet configAnnotations = new HashSet();
			Class[] configParamTypes = new Class[3];
			configParamTypes[0] = ConnectorFactories.class;
			configParamTypes[1] = Instance.class;
			configParamTypes[2] = Instance.class;
			// This finds the same three-argument constructor as the ChannelRegistry lookup below.
			// The position argument, 1 here and 2 there, tells the two Instance parameters apart.
			Constructor configConstructor = Reflections.findConstructor(ConfiguredChannelFactory.class, configParamTypes);
			InstanceProvider configProvider = new InstanceProvider((Type)configType, configQualifiers, 
				(InjectableBean)this, (Set)configAnnotations, (Member)configConstructor, 1, false);
			FixedValueSupplier configSupplier = new FixedValueSupplier((Object)configProvider);
			injectProviderSupplier3 = (Supplier)configSupplier;
			// The @Any qualifier lets the lookup match every ChannelRegistry bean, not only the
			// default-qualified ones.
			HashSet registryQualifiers = new HashSet();
			Any.Literal anyLiteral = Any.Literal.INSTANCE;
			((Set)registryQualifiers).add(anyLiteral);
			Type[] registryTypeArgs = new Type[1];
			registryTypeArgs[0] = (Type)Class.forName("io.smallrye.reactive.messaging.ChannelRegistry", false, Thread.currentThread().getContextClassLoader());
			Class registryInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
			ParameterizedTypeImpl registryType = new ParameterizedTypeImpl((Type)registryInstanceClass, registryTypeArgs, 
				(Type)null);
			HashSet registryAnnotations = new HashSet();
			Any_ArcAnnotationLiteral arcAnyLiteral = Any_ArcAnnotationLiteral.INSTANCE;
			((Set)registryAnnotations).add(arcAnyLiteral);
			Class[] registryParamTypes = new Class[3];
			registryParamTypes[0] = ConnectorFactories.class;
			registryParamTypes[1] = Instance.class;
			registryParamTypes[2] = Instance.class;
			Constructor registryConstructor = Reflections.findConstructor(ConfiguredChannelFactory.class, registryParamTypes);
			InstanceProvider registryProvider = new InstanceProvider((Type)registryType, (Set)registryQualifiers, 
				(InjectableBean)this, (Set)registryAnnotations, (Member)registryConstructor, 2, false);
			FixedValueSupplier registrySupplier = new FixedValueSupplier((Object)registryProvider);
			injectProviderSupplier4 = (Supplier)registrySupplier;
			Object[] beanTypes = new Object[3];
			beanTypes[0] = Class.forName("io.smallrye.reactive.messaging.providers.impl.ConfiguredChannelFactory", false, contextClassLoader);
			beanTypes[1] = Class.forName("io.smallrye.reactive.messaging.ChannelRegistar", false, contextClassLoader);
			beanTypes[2] = Object.class;
			types = Sets.of(beanTypes);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Each dependency is fetched through a child of the given CreationalContext, so dependent
	 * objects it creates are tied to that parent context.
	 */
	private ConfiguredChannelFactory doCreate(CreationalContext context) {
		try {
			Object connectorFactoriesProvider = injectProviderSupplier2.get();
			CreationalContextImpl connectorFactoriesContext = CreationalContextImpl.child((InjectableReferenceProvider)connectorFactoriesProvider, context);
			Object connectorFactories = ((InjectableReferenceProvider)connectorFactoriesProvider).get((CreationalContext)connectorFactoriesContext);
			Object configProvider = injectProviderSupplier3.get();
			CreationalContextImpl configContext = CreationalContextImpl.child((InjectableReferenceProvider)configProvider, context);
			Object configInstance = ((InjectableReferenceProvider)configProvider).get((CreationalContext)configContext);
			Object registryProvider = injectProviderSupplier4.get();
			CreationalContextImpl registryContext = CreationalContextImpl.child((InjectableReferenceProvider)registryProvider, context);
			Object registryInstance = ((InjectableReferenceProvider)registryProvider).get((CreationalContext)registryContext);
			// Constructor arguments go in parameter order: ConnectorFactories, then Instance of
			// Config, then Instance of ChannelRegistry.
			ConfiguredChannelFactory factory = new ConfiguredChannelFactory((ConnectorFactories)connectorFactories, (Instance)configInstance, 
				(Instance)registryInstance);
			// Field injection runs only after the constructor has returned. A RuntimeException
			// here is wrapped with a message naming the field, and the outer catch then rethrows
			// that wrapper unchanged.
			try {
				Object decoratorProvider = injectProviderSupplier1.get();
				CreationalContextImpl decoratorContext = CreationalContextImpl.child((InjectableReferenceProvider)decoratorProvider, context);
				factory.publisherDecoratorInstance = (Instance)((InjectableReferenceProvider)decoratorProvider).get((CreationalContext)decoratorContext);
				return factory;
			} catch (RuntimeException e) {
				throw rethrow((Throwable)new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.PublisherDecorator> io.smallrye.reactive.messaging.providers.impl.ConfiguredChannelFactory.publisherDecoratorInstance", (Throwable)e));
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Runtime exceptions pass through unchanged and checked exceptions are wrapped in
	 * CreationException. Errors are not Exceptions, so they skip the inner catch and reach the
	 * outer one untouched.
	 */
	public ConfiguredChannelFactory create(CreationalContext creationalContext) {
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
	 * Ignores the context and always returns the shared proxy. create is the only path here that
	 * builds an actual ConfiguredChannelFactory.
	 */
	public ConfiguredChannelFactory get(CreationalContext context) {
		return (ConfiguredChannelFactory)proxy();
	}

	public Class getBeanClass() {
		return ConfiguredChannelFactory.class;
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public String getIdentifier() {
		return "yOcMB2_-6P-O-Ztm6c6KcAnyuvs";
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
			// Any InjectableBean reporting the same identifier counts as equal, whatever its
			// class.
			return other instanceof InjectableBean ? "yOcMB2_-6P-O-Ztm6c6KcAnyuvs".equals(((InjectableBean)other).getIdentifier()) : false;
		}
	}

	/**
	 * A fixed value, so it never changes over the bean's lifetime.
	 */
	public int hashCode() {
		return 115315015;
	}

	public String toString() {
		return Beans.toString((InjectableBean)this);
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// T is inferred at each call site and erased, so the cast is not checked. The declared
		// RuntimeException return type lets callers write throw rethrow(...) and satisfy the
		// compiler.
		throw (T)throwable;
	}
}
