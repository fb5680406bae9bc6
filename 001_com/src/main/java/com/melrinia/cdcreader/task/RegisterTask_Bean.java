/*
 * Tells the container how to build the application-scoped RegisterTask and what to hand out in its
 * place. The constructor wraps the database, region and task-interval suppliers in injection-point
 * providers tied to positions 0 to 2 of RegisterTask's five-argument constructor. It keeps the API
 * and event-bus suppliers as given. doCreate resolves all five dependencies in constructor order
 * under child creational contexts and calls that constructor. get never returns that instance; it
 * returns one lazily built client proxy that looks up the real instance through the application
 * context.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class RegisterTask_Bean implements InjectableBean<RegisterTask>,
		Supplier<InjectableBean<RegisterTask>> {
	private final Set types;

	/**
	 * Cached client proxy; volatile so other threads see the reference once it is written.
	 */
	private volatile RegisterTask_ClientProxy proxy;

	private RegisterTask_ClientProxy proxy() {
		// The field is read once into a local. With no lock, two threads calling at the same time
		// on first use may each build a proxy; the later write wins, and both proxies resolve the
		// same bean identifier.
		RegisterTask_ClientProxy proxy = this.proxy;
		if (proxy == null) {
			proxy = new RegisterTask_ClientProxy("uuXE8wJY5Um0JBNwdCrEO6p1CK4");
			this.proxy = proxy;
		}
		return proxy;
	}

	/**
	 * The first three hold providers that also record which constructor parameter is being
	 * injected; the last two hold the container's suppliers unchanged.
	 */
	private final Supplier databaseConfigProviderSupplier;
	private final Supplier regionConfigProviderSupplier;
	private final Supplier taskIntervalConfigProviderSupplier;
	private final Supplier apiProviderSupplier;
	private final Supplier eventBusProviderSupplier;

	public RegisterTask_Bean(
			Supplier<InjectableBean<DebeziumDatabaseConfig>> databaseConfigSupplier,
			Supplier<InjectableBean<RegionConfig>> regionConfigSupplier,
			Supplier<InjectableBean<TaskIntervalConfig>> taskIntervalConfigSupplier,
			Supplier<InjectableBean<DefaultApi>> apiProviderSupplier,
			Supplier<InjectableBean<EventBus>> eventBusProviderSupplier) {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			// Default qualifiers and an empty annotation set describe each injection point as
			// plain and unqualified.
			final Set<Annotation> quals0 = Qualifiers.IP_DEFAULT_QUALIFIERS;
			final Set<Annotation> annotations0 = new HashSet<Annotation>();
			// The five parameter types must match RegisterTask's constructor in order; if that
			// constructor changes, these lookups and the argument list in doCreate must change
			// with it.
			final Constructor<?> ctor0 = Reflections.findConstructor(
					RegisterTask.class,
					DebeziumDatabaseConfig.class, RegionConfig.class,
					TaskIntervalConfig.class, DefaultApi.class, EventBus.class);
			// Position 0 ties this provider to the first constructor parameter; provider1 and
			// provider2 below use positions 1 and 2 in the same way.
			final CurrentInjectionPointProvider provider0 = new CurrentInjectionPointProvider(
					(InjectableBean) (Object) this,
					(Supplier) databaseConfigSupplier,
					Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl),
					quals0, annotations0, ctor0, 0, false);
			this.databaseConfigProviderSupplier = new FixedValueSupplier(provider0);
			final Set<Annotation> quals1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
			final Set<Annotation> annotations1 = new HashSet<Annotation>();
			final Constructor<?> ctor1 = Reflections.findConstructor(
					RegisterTask.class,
					DebeziumDatabaseConfig.class, RegionConfig.class,
					TaskIntervalConfig.class, DefaultApi.class, EventBus.class);
			final CurrentInjectionPointProvider provider1 = new CurrentInjectionPointProvider(
					(InjectableBean) (Object) this,
					(Supplier) regionConfigSupplier,
					Class.forName("com.melrinia.cdcreader.task.RegionConfig", false, cl), quals1,
					annotations1, ctor1, 1, false);
			this.regionConfigProviderSupplier = new FixedValueSupplier(provider1);
			final Set<Annotation> quals2 = Qualifiers.IP_DEFAULT_QUALIFIERS;
			final Set<Annotation> annotations2 = new HashSet<Annotation>();
			final Constructor<?> ctor2 = Reflections.findConstructor(
					RegisterTask.class,
					DebeziumDatabaseConfig.class, RegionConfig.class,
					TaskIntervalConfig.class, DefaultApi.class, EventBus.class);
			final CurrentInjectionPointProvider provider2 = new CurrentInjectionPointProvider(
					(InjectableBean) (Object) this,
					(Supplier) taskIntervalConfigSupplier,
					Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, cl),
					quals2, annotations2, ctor2, 2, false);
			this.taskIntervalConfigProviderSupplier = new FixedValueSupplier(
					provider2);
			// The API and event-bus suppliers are stored without an injection-point wrapper, so no
			// constructor position is recorded for them.
			this.apiProviderSupplier = apiProviderSupplier;
			this.eventBusProviderSupplier = eventBusProviderSupplier;
			this.types = Sets.of(
					Class.forName("com.melrinia.cdcreader.task.RegisterTask", false, cl),
					Object.class);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public String getIdentifier() {
		return "uuXE8wJY5Um0JBNwdCrEO6p1CK4";
	}

	@SuppressWarnings("unchecked")
	@Override
	public InjectableBean<RegisterTask> get() {
		return this;
	}

	/**
	 * Each dependency is fetched through a child of creationalContext0, so instances created for
	 * it belong to this RegisterTask's creation; the order of the five fetches matches the
	 * constructor's parameters.
	 */
	private RegisterTask doCreate(CreationalContext<RegisterTask> creationalContext0) {
		final Object reference0Provider = databaseConfigProviderSupplier.get();
		final Object instance0_instance0 = ((InjectableReferenceProvider) reference0Provider)
				.get(CreationalContextImpl.child(
						(InjectableReferenceProvider<DebeziumDatabaseConfig>) reference0Provider,
						creationalContext0));
		final Object reference1Provider = regionConfigProviderSupplier.get();
		final Object instance1_instance1 = ((InjectableReferenceProvider) reference1Provider)
				.get(CreationalContextImpl.child(
						(InjectableReferenceProvider<RegionConfig>) reference1Provider,
						creationalContext0));
		final Object reference2Provider = taskIntervalConfigProviderSupplier.get();
		final Object instance2_instance2 = ((InjectableReferenceProvider) reference2Provider)
				.get(CreationalContextImpl
						.child((InjectableReferenceProvider<TaskIntervalConfig>) reference2Provider,
								creationalContext0));
		final Object reference3Provider = apiProviderSupplier.get();
		final Object instance3_instance3 = ((InjectableReferenceProvider) reference3Provider)
				.get(CreationalContextImpl.child(
						(InjectableReferenceProvider<DefaultApi>) reference3Provider,
						creationalContext0));
		final Object reference4Provider = eventBusProviderSupplier.get();
		final Object instance4_instance4 = ((InjectableReferenceProvider) reference4Provider)
				.get(CreationalContextImpl.child(
						(InjectableReferenceProvider<EventBus>) reference4Provider,
						creationalContext0));
		// The casts fail with ClassCastException if a provider returns an object of another type.
		final RegisterTask instance = new RegisterTask(
				(com.melrinia.cdcreader.db.DebeziumDatabaseConfig) instance0_instance0,
				(com.melrinia.cdcreader.task.RegionConfig) instance1_instance1,
				(com.melrinia.cdcreader.task.TaskIntervalConfig) instance2_instance2,
				(org.melrinia.transporter_rw_service.DefaultApi) instance3_instance3,
				(io.vertx.core.eventbus.EventBus) instance4_instance4);
		return instance;
	}

	@Override
	public RegisterTask create(CreationalContext<RegisterTask> creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (Exception exception) {
			// Runtime exceptions pass through; anything else is wrapped in a CreationException.
			if (exception instanceof RuntimeException)
				throw (RuntimeException) exception;
			else
				throw new CreationException(exception);
		}
	}

	@Override
	public RegisterTask get(CreationalContext<RegisterTask> creationalContext) {
		// The creational context is ignored, and callers always get the shared proxy. The real
		// RegisterTask is obtained from the application context when the proxy first delegates.
		return proxy();
	}

	@Override
	public Set getTypes() {
		return types;
	}

	@Override
	public Class getScope() {
		// The proxy constructor uses this scope to pick the context it delegates through.
		return ApplicationScoped.class;
	}

	public Class getBeanClass() {
		return RegisterTask.class;
	}

	@Override
	public boolean isSuppressed() {
		return false;
	}

	@Override
	public boolean equals(Object object) {
		// Equal to itself or to any InjectableBean with the same identifier; null and other types
		// are unequal.
		return object == this ? true
				: object != null
						? object instanceof InjectableBean
								? getIdentifier().equals(
										((InjectableBean<?>) object)
												.getIdentifier())
								: false
						: false;
	}

	@Override
	public int hashCode() {
		return 445506835;
	}

	@Override
	public String toString() {
		return Beans.toString(this);
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets checked throwables escape unchanged from the constructor's catch
		// block.
		throw (T) thrown;
	}
}
