/*
 * Describes how to build the application-scoped PgConfigFactory from two dependencies, a
 * DebeziumDatabaseConfig and a PgPubName. The constructor keeps both suppliers, wrapping the first
 * with its injection point. create resolves them in constructor order, each under a child
 * creational context, and calls the PgConfigFactory constructor. get returns a lazily built client
 * proxy, and equality rests only on the identifier string.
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
public class PgConfigFactory_Bean implements InjectableBean, Supplier {

	/**
	 * Resolvable as PgConfigFactory, Object or ConfigFactory. ConfigFactory is also in the type
	 * sets of the DebeziumConfigFactory and OracleConfigFactory beans.
	 */
	private final Set<Class<?>> types;

	/**
	 * Holds the proxy, built on first use by proxy(). It is volatile so other threads see the
	 * finished object.
	 */
	private volatile PgConfigFactory_ClientProxy proxy;
	private PgConfigFactory_ClientProxy proxy() {
		PgConfigFactory_ClientProxy v = proxy;
		if (v == null) {
			v = new PgConfigFactory_ClientProxy("OJHCC3jOikbTeBXlUb-5JfO2ylc");
			proxy = v;
		}
		return v;
	}

	private final Supplier dbConfigProvider;
	/**
	 * pgPubNameProvider is used as passed in; only dbConfig carries injection point data.
	 */
	private final Supplier pgPubNameProvider;

	public PgConfigFactory_Bean(Supplier injectionPointSupplier, Supplier pgPubNameProvider) {
		// Classes load through the context class loader without running static initializers.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			// The DebeziumDatabaseConfig supplier is bound to parameter 0 of the two-argument
			// PgConfigFactory constructor, whose second argument is a PgPubName.
			this.dbConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectionPointSupplier,
					Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, classLoader),
					Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet<>(),
					Reflections.findConstructor(PgConfigFactory.class, new Class[]{com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class, com.melrinia.cdcreader.db.PgPubName.class}), 0, false));
			this.pgPubNameProvider = pgPubNameProvider;
			this.types = Sets.of(Class.forName("com.melrinia.cdcreader.dbzconfig.PgConfigFactory", false, classLoader), Object.class, Class.forName("com.melrinia.cdcreader.dbzconfig.ConfigFactory", false, classLoader));
		} catch (Throwable e) {
			// Any failure is rethrown unchanged, even a checked one.
			throw sneakyThrow(e);
		}
	}

	public String getIdentifier() {
		return "OJHCC3jOikbTeBXlUb-5JfO2ylc";
	}

	public Object get() {
		return this;
	}
	private PgConfigFactory doCreate(CreationalContext creationalContext) {
		// Resolves dbConfig first, then pgPubName, matching the constructor's argument order. Each
		// gets its own child of the caller's context.
		InjectableReferenceProvider dbConfigBean = (InjectableReferenceProvider) dbConfigProvider.get();
		CreationalContextImpl dbConfigCtx = io.quarkus.arc.impl.CreationalContextImpl.child(dbConfigBean,
				creationalContext);
		Object dbConfig = ((InjectableReferenceProvider) dbConfigBean).get(dbConfigCtx);
		InjectableReferenceProvider pgPubNameBean = (InjectableReferenceProvider) pgPubNameProvider.get();
		CreationalContextImpl pgPubNameCtx = io.quarkus.arc.impl.CreationalContextImpl.child(pgPubNameBean,
				creationalContext);
		Object pgPubName = ((InjectableReferenceProvider) pgPubNameBean).get(pgPubNameCtx);
		return new PgConfigFactory((com.melrinia.cdcreader.db.DebeziumDatabaseConfig) dbConfig, (com.melrinia.cdcreader.db.PgPubName) pgPubName);
		}




	/**
	 * Unchecked exceptions propagate; checked ones are wrapped in a CreationException.
	 */
	public PgConfigFactory create(CreationalContext creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new CreationException(e);
		}
	}

	/**
	 * Ignores the context and returns the cached proxy; the real instance comes from create.
	 */
	public PgConfigFactory get(CreationalContext creationalContext) {
		return proxy();
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return com.melrinia.cdcreader.dbzconfig.PgConfigFactory.class;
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
		// Any InjectableBean with the same identifier counts as equal.
		if (obj instanceof InjectableBean) {
			InjectableBean other = (InjectableBean) obj;
			return "OJHCC3jOikbTeBXlUb-5JfO2ylc".equals(other.getIdentifier());
		}
		return false;
	}

	/**
	 * A fixed constant that does not depend on any field.
	 */
	public int hashCode() {
		return 452220876;
	}

	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}}
