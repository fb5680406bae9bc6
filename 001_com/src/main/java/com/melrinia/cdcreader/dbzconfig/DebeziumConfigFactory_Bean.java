/*
 * Describes how to build one application-scoped DebeziumConfigFactory from five dependencies, and
 * how to hand it out. The constructor keeps suppliers for a DebeziumDatabaseConfig, an
 * OracleConfigFactory, a PgConfigFactory, a DiscoveryInfo and a KafkaConfigFactory. create pulls
 * one bean from each supplier, gives each a child of the caller's creational context, and passes
 * the results to the DebeziumConfigFactory constructor. Callers of get never receive that instance
 * itself but a lazily built client proxy, which looks the live instance up on each call. Equality
 * with other beans rests only on the identifier string.
 */
package com.melrinia.cdcreader.dbzconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * WARNING! This code was generated for the purpose of the Quarkus dependency injection.
 * Use with great care!
 */
public class DebeziumConfigFactory_Bean implements InjectableBean, Supplier {

	/**
	 * These are the types this bean can be resolved by: Object, DebeziumConfigFactory and
	 * ConfigFactory. An injection point of any other type does not match it.
	 */
	private final Set<Class<?>> types;

	/**
	 * Holds the client proxy, built on the first call to proxy(). The field is volatile so a proxy
	 * written by one thread is seen fully built by others. Two racing threads may each build one,
	 * and the last write stays; both forward to the bean with the same identifier.
	 */
	private volatile DebeziumConfigFactory_ClientProxy proxy;
	private DebeziumConfigFactory_ClientProxy proxy() {
		DebeziumConfigFactory_ClientProxy v = proxy;
		if (v == null) {
			v = new DebeziumConfigFactory_ClientProxy("NirjVNW4zMbMhB8Ns6m6dI7EagY");
			proxy = v;
		}
		return v;
	}

	/**
	 * Each supplier yields the bean for one constructor argument. get() is called on them only in
	 * doCreate, never while this object is being built.
	 */
	private final Supplier dbConfigProvider;
	private final Supplier pgConfigFactoryProvider;
	private final Supplier kafkaConfigFactoryProvider;
	private final Supplier discoveryInfoProvider;
	private final Supplier oracleConfigFactoryProvider;

	public DebeziumConfigFactory_Bean(Supplier injectionPointSupplier, Supplier oracleConfigFactoryProvider,
			Supplier pgConfigFactoryProvider, Supplier discoveryInfoProvider, Supplier kafkaConfigFactoryProvider) {
		// Classes are loaded through the thread's context class loader with initialize set to
		// false, so their static initializers do not run here.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			// The DebeziumDatabaseConfig supplier is wrapped with its injection point: parameter
			// position 0 of the five-argument DebeziumConfigFactory constructor. This lets that
			// bean see where it is injected. The other four suppliers are stored as passed in.
			this.dbConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectionPointSupplier,
					Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, classLoader),
					Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet<>(),
					Reflections.findConstructor(DebeziumConfigFactory.class, new Class[]{com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class, com.melrinia.cdcreader.dbzconfig.OracleConfigFactory.class, com.melrinia.cdcreader.dbzconfig.PgConfigFactory.class, com.melrinia.cdcreader.data.DiscoveryInfo.class, com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory.class}), 0, false));
			this.oracleConfigFactoryProvider = oracleConfigFactoryProvider;
			this.pgConfigFactoryProvider = pgConfigFactoryProvider;
			this.discoveryInfoProvider = discoveryInfoProvider;
			this.kafkaConfigFactoryProvider = kafkaConfigFactoryProvider;
			this.types = Sets.of(Object.class, Class.forName("com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory", false, classLoader), Class.forName("com.melrinia.cdcreader.dbzconfig.ConfigFactory", false, classLoader));
		} catch (Throwable e) {
			// Any failure, including a checked ClassNotFoundException, is rethrown as it is rather
			// than wrapped.
			throw sneakyThrow(e);
		}
	}

	public String getIdentifier() {
		return "NirjVNW4zMbMhB8Ns6m6dI7EagY";
	}

	/**
	 * Returns the bean itself, so it can be passed to other beans' constructors as a Supplier,
	 * like the ones this constructor receives.
	 */
	public Object get() {
		return this;
	}
	private DebeziumConfigFactory doCreate(CreationalContext creationalContext) {
		// Dependencies are resolved in constructor argument order: dbConfig, oracle, pg,
		// discoveryInfo, kafka. Each gets a child of the caller's creational context, so dependent
		// objects made for it are tied to this DebeziumConfigFactory instance.
		InjectableReferenceProvider dbConfigBean = (InjectableReferenceProvider) dbConfigProvider.get();
		CreationalContextImpl dbConfigCtx = io.quarkus.arc.impl.CreationalContextImpl.child(dbConfigBean,
				creationalContext);
		Object dbConfig = ((InjectableReferenceProvider) dbConfigBean).get(dbConfigCtx);
		InjectableReferenceProvider oracleConfigFactoryBean = (InjectableReferenceProvider) oracleConfigFactoryProvider
				.get();
		CreationalContextImpl oracleConfigFactoryCtx = io.quarkus.arc.impl.CreationalContextImpl
				.child(oracleConfigFactoryBean, creationalContext);
		Object oracleConfigFactory = ((InjectableReferenceProvider) oracleConfigFactoryBean).get(oracleConfigFactoryCtx);
		InjectableReferenceProvider pgConfigFactoryBean = (InjectableReferenceProvider) pgConfigFactoryProvider.get();
		CreationalContextImpl pgConfigFactoryCtx = io.quarkus.arc.impl.CreationalContextImpl
				.child(pgConfigFactoryBean, creationalContext);
		Object pgConfigFactory = ((InjectableReferenceProvider) pgConfigFactoryBean).get(pgConfigFactoryCtx);
		InjectableReferenceProvider discoveryInfoBean = (InjectableReferenceProvider) discoveryInfoProvider.get();
		CreationalContextImpl discoveryInfoCtx = io.quarkus.arc.impl.CreationalContextImpl
				.child(discoveryInfoBean, creationalContext);
		Object discoveryInfo = ((InjectableReferenceProvider) discoveryInfoBean).get(discoveryInfoCtx);
		InjectableReferenceProvider kafkaConfigFactoryBean = (InjectableReferenceProvider) kafkaConfigFactoryProvider
				.get();
		CreationalContextImpl kafkaConfigFactoryCtx = io.quarkus.arc.impl.CreationalContextImpl
				.child(kafkaConfigFactoryBean, creationalContext);
		Object kafkaConfigFactory = ((InjectableReferenceProvider) kafkaConfigFactoryBean).get(kafkaConfigFactoryCtx);
		// The casts match the constructor found by Reflections.findConstructor above. A resolved
		// object of any other type raises a ClassCastException, which create passes on unchanged.
		return new DebeziumConfigFactory((com.melrinia.cdcreader.db.DebeziumDatabaseConfig) dbConfig, (com.melrinia.cdcreader.dbzconfig.OracleConfigFactory) oracleConfigFactory, (com.melrinia.cdcreader.dbzconfig.PgConfigFactory) pgConfigFactory, (com.melrinia.cdcreader.data.DiscoveryInfo) discoveryInfo, (com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory) kafkaConfigFactory);
		}




	/**
	 * Unchecked exceptions from doCreate propagate as they are; any checked exception is wrapped
	 * in a CreationException.
	 */
	public DebeziumConfigFactory create(CreationalContext creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new CreationException(e);
		}
	}

	/**
	 * The creational context is ignored and the cached client proxy is returned. The real instance
	 * comes from create and is reached by the proxy through the application context.
	 */
	public DebeziumConfigFactory get(CreationalContext creationalContext) {
		return proxy();
	}

	public Set getTypes() {
		return types;
	}

	/**
	 * Application scope means one shared instance per application context, which every proxy call
	 * reaches.
	 */
	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory.class;
	}

	public boolean isSuppressed() {
		return false;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Any InjectableBean with the same identifier counts as equal, whatever its class.
		if (obj instanceof InjectableBean) {
			InjectableBean other = (InjectableBean) obj;
			return "NirjVNW4zMbMhB8Ns6m6dI7EagY".equals(other.getIdentifier());
		}
		return false;
	}

	/**
	 * Returns a fixed constant that does not depend on instance state.
	 */
	public int hashCode() {
		return 1776021438;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}}
