/*
 * Describes how to build the application-scoped OracleConfigFactory, whose single dependency is a
 * DebeziumDatabaseConfig. The constructor wraps that dependency's supplier together with its
 * injection point. create resolves it under a child creational context and passes it to the
 * OracleConfigFactory constructor. get hands out a lazily built client proxy instead of the
 * instance, and equality depends only on the identifier string.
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
public class OracleConfigFactory_Bean implements InjectableBean, Supplier {

	/**
	 * Resolvable as Object, OracleConfigFactory or ConfigFactory. ConfigFactory also appears in
	 * the type sets of the DebeziumConfigFactory and PgConfigFactory beans.
	 */
	private final Set<Class<?>> types;

	/**
	 * Holds the proxy, built once on demand by proxy(). It is volatile so other threads see it
	 * fully constructed.
	 */
	private volatile OracleConfigFactory_ClientProxy proxy;
	private OracleConfigFactory_ClientProxy proxy() {
		OracleConfigFactory_ClientProxy v = proxy;
		if (v == null) {
			v = new OracleConfigFactory_ClientProxy("bRRsIi08YaHqLCQUUkXKBerZtUY");
			proxy = v;
		}
		return v;
	}

	private final Supplier dbConfigProvider;

	public OracleConfigFactory_Bean(Supplier injectionPointSupplier) {
		// Uses the context class loader with initialize set to false, so classes load without
		// running static initializers.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			// Ties the DebeziumDatabaseConfig supplier to parameter 0 of the one-argument
			// OracleConfigFactory constructor, so that bean can see where it is injected.
			this.dbConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectionPointSupplier,
					Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, classLoader),
					Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet<>(),
					Reflections.findConstructor(OracleConfigFactory.class, new Class[]{com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class}), 0, false));
			this.types = Sets.of(Object.class, Class.forName("com.melrinia.cdcreader.dbzconfig.OracleConfigFactory", false, classLoader), Class.forName("com.melrinia.cdcreader.dbzconfig.ConfigFactory", false, classLoader));
		} catch (Throwable e) {
			// Failures, checked or not, leave the constructor unchanged and unwrapped.
			throw sneakyThrow(e);
		}
	}

	public String getIdentifier() {
		return "bRRsIi08YaHqLCQUUkXKBerZtUY";
	}

	public Object get() {
		return this;
	}
	private OracleConfigFactory doCreate(CreationalContext creationalContext) {
		// The child context links any dependent objects made for dbConfig to this
		// OracleConfigFactory instance.
		InjectableReferenceProvider dbConfigBean = (InjectableReferenceProvider) dbConfigProvider.get();
		CreationalContextImpl dbConfigCtx = io.quarkus.arc.impl.CreationalContextImpl.child(dbConfigBean,
				creationalContext);
		Object dbConfig = ((InjectableReferenceProvider) dbConfigBean).get(dbConfigCtx);
		return new OracleConfigFactory((com.melrinia.cdcreader.db.DebeziumDatabaseConfig) dbConfig);
		}




	/**
	 * Runtime exceptions pass through; checked ones become a CreationException.
	 */
	public OracleConfigFactory create(CreationalContext creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new CreationException(e);
		}
	}

	/**
	 * Returns the cached proxy, not a new OracleConfigFactory; the real instance comes from
	 * create.
	 */
	public OracleConfigFactory get(CreationalContext creationalContext) {
		return proxy();
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return com.melrinia.cdcreader.dbzconfig.OracleConfigFactory.class;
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
		// Equal to any InjectableBean that reports the same identifier.
		if (obj instanceof InjectableBean) {
			InjectableBean other = (InjectableBean) obj;
			return "bRRsIi08YaHqLCQUUkXKBerZtUY".equals(other.getIdentifier());
		}
		return false;
	}

	/**
	 * A fixed constant, independent of instance state.
	 */
	public int hashCode() {
		return -982111489;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}}
