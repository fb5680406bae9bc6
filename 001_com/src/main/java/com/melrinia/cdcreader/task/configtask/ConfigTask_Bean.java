/*
 * Describes ConfigTask to the Quarkus ArC container as an application-scoped bean. It holds a
 * supplier for each dependency, builds real instances in create, and hands out one shared client
 * proxy from get. Creation resolves twelve dependencies in constructor order through child
 * creational contexts and calls the twelve-argument ConfigTask constructor. It then injects the
 * cloud.provider config value into the cloudProvider field. Four suppliers are built in the
 * constructor around injection-point providers, so those dependencies know which field or
 * constructor parameter they fill. The proxy, the shutdown observer and the register invoker all
 * find this bean by its identifier.
 */
package com.melrinia.cdcreader.task.configtask;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.db.DatabaseManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.debezium.DebeziumConsumerManager;
import com.melrinia.cdcreader.task.RegionConfig;
import com.melrinia.cdcreader.task.TaskIntervalConfig;
import com.melrinia.cdcreader.task.configtask.command.CommandFactory;
import com.melrinia.cdcreader.task.configtask.credentialrefresher.CredentialRefresherFactory;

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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.melrinia.transporter_rw_service.DefaultApi;

public class ConfigTask_Bean
		implements InjectableBean, Supplier {
	/**
	 * Each supplier yields an InjectableReferenceProvider for one dependency; doCreate casts that
	 * result and asks it for an instance.
	 */
	private final Supplier defaultApiSupplier;

	private final Supplier discoveryInfoSupplier;

	private final Supplier debeziumConsumerManagerSupplier;

	private final Supplier credentialRefresherFactorySupplier;

	private final Supplier commandFactorySupplier;

	private final Supplier databaseManagerSupplier;

	private final Supplier dbInfoManagerSupplier;

	private final Supplier connectorStatusManagerSupplier;

	private final Supplier cloudProviderSupplier;

	private final Supplier regionConfigSupplier;

	private final Supplier eventBusSupplier;

	/**
	 * Bean types used for type-safe resolution, filled once in the constructor with Object and
	 * ConfigTask.
	 */
	private final Set types;

	private final Supplier debeziumDatabaseConfigSupplier;

	private final Supplier taskIntervalConfigSupplier;

	/**
	 * Client proxy, created lazily; volatile so a thread reading the field sees a proxy that
	 * another thread published.
	 */
	private volatile ConfigTask_ClientProxy proxy;

	/**
	 * Returns the cached proxy or builds one from this bean's identifier; the proxy then finds the
	 * bean and its context through the container by that identifier.
	 */
	private ConfigTask_ClientProxy proxy() {
		ConfigTask_ClientProxy v = proxy;
		if (v == null) {
			v = new ConfigTask_ClientProxy(getIdentifier());
			proxy = v;
		}
		return v;
	}

	public ConfigTask_Bean(Supplier cloudProviderDeclaringProviderSupplier,
			Supplier taskIntervalConfigDeclaringProviderSupplier,
			Supplier debeziumDatabaseConfigDeclaringProviderSupplier,
			Supplier defaultApiSupplier,
			Supplier discoveryInfoSupplier,
			Supplier debeziumConsumerManagerSupplier,
			Supplier credentialRefresherFactorySupplier,
			Supplier commandFactorySupplier,
			Supplier databaseManagerSupplier,
			Supplier dbInfoManagerSupplier,
			Supplier connectorStatusManagerSupplier,
			Supplier regionConfigDeclaringProviderSupplier,
			Supplier eventBusSupplier) {
		// Class.forName and the reflection lookups can throw checked exceptions, which sneakyThrow
		// rethrows unchanged.
		try {
			var cl = Thread.currentThread().getContextClassLoader();
			{
				// cloud.provider is field-injected, so its injection point is the cloudProvider
				// field with position -1 rather than a constructor parameter index.
				Set<Annotation> qualifiers = new HashSet();
				qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("cloud.provider",
						"org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
				Set<Annotation> paramQualifiers = new HashSet();
				paramQualifiers.add(InjectLiteral.INSTANCE);
				paramQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("cloud.provider",
						"org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
				CurrentInjectionPointProvider ip = new CurrentInjectionPointProvider(this,
						cloudProviderDeclaringProviderSupplier,
						String.class,
						qualifiers,
						paramQualifiers,
								Reflections.findField(ConfigTask.class, "cloudProvider"),
								-1, false);
				cloudProviderSupplier = new FixedValueSupplier(ip);
			}
			{
				// For a constructor-parameter injection point, the position is the index in
				// ConfigTask's constructor, and TaskIntervalConfig comes first at 0.
				Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
				Set<Annotation> paramQualifiers = new HashSet();
				Constructor<?> constructor = Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class,
						DebeziumDatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class,
						DebeziumConsumerManager.class, CredentialRefresherFactory.class,
						CommandFactory.class, DatabaseManager.class, DbInfoManager.class,
						ConnectorStatusManager.class, RegionConfig.class, EventBus.class);
				CurrentInjectionPointProvider ip = new CurrentInjectionPointProvider(this,
						taskIntervalConfigDeclaringProviderSupplier,
						Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, cl),
						qualifiers,
						paramQualifiers,
								constructor,
								0, false);
				taskIntervalConfigSupplier = new FixedValueSupplier(ip);
			}
			{
				Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
				Set<Annotation> paramQualifiers = new HashSet();
				Constructor<?> constructor = Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class,
						DebeziumDatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class,
						DebeziumConsumerManager.class, CredentialRefresherFactory.class,
						CommandFactory.class, DatabaseManager.class, DbInfoManager.class,
						ConnectorStatusManager.class, RegionConfig.class, EventBus.class);
				// DebeziumDatabaseConfig is the second constructor argument, hence position 1.
				CurrentInjectionPointProvider ip = new CurrentInjectionPointProvider(this,
						debeziumDatabaseConfigDeclaringProviderSupplier,
						Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl),
						qualifiers,
						paramQualifiers,
								constructor,
								1, false);
				debeziumDatabaseConfigSupplier = new FixedValueSupplier(ip);
			}
			// These dependencies need no injection-point data, so their suppliers are stored as
			// given.
			this.defaultApiSupplier = defaultApiSupplier;
			this.discoveryInfoSupplier = discoveryInfoSupplier;
			this.debeziumConsumerManagerSupplier = debeziumConsumerManagerSupplier;
			this.credentialRefresherFactorySupplier = credentialRefresherFactorySupplier;
			this.commandFactorySupplier = commandFactorySupplier;
			this.databaseManagerSupplier = databaseManagerSupplier;
			this.dbInfoManagerSupplier = dbInfoManagerSupplier;
			this.connectorStatusManagerSupplier = connectorStatusManagerSupplier;
			{
				Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
				Set<Annotation> paramQualifiers = new HashSet();
				Constructor<?> constructor = Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class,
						DebeziumDatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class,
						DebeziumConsumerManager.class, CredentialRefresherFactory.class,
						CommandFactory.class, DatabaseManager.class, DbInfoManager.class,
						ConnectorStatusManager.class, RegionConfig.class, EventBus.class);
				// RegionConfig is the eleventh type in the findConstructor list
				// (TaskIntervalConfig 0, DebeziumDatabaseConfig 1, through ConnectorStatusManager
				// 9), so its position is 10.
				CurrentInjectionPointProvider ip = new CurrentInjectionPointProvider(this,
						regionConfigDeclaringProviderSupplier,
						Class.forName("com.melrinia.cdcreader.task.RegionConfig", false, cl),
						qualifiers,
						paramQualifiers,
								constructor,
								10, false);
				regionConfigSupplier = new FixedValueSupplier(ip);
			}
			this.eventBusSupplier = eventBusSupplier;
			this.types = Sets.of(Object.class,
					Class.forName("com.melrinia.cdcreader.task.configtask.ConfigTask", false, cl));

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public String getIdentifier() {
		// Key under which the container registers this bean; equals compares it, and the proxy,
		// observer and invoker repeat the same string to find this bean.
		return "z2lx46cX5JviKea_N7M1s8r-vbM";
	}

	@Override
	public Object get() {
		return this;
	}

	/**
	 * Builds a fresh ConfigTask. Each dependency comes from its provider through a child of the
	 * given creational context, so dependent instances are tracked with this one and released
	 * along with it.
	 */
	private ConfigTask doCreate(CreationalContext creationalContext) {
		EventBus eventBus1 = null;
		RegionConfig regionConfig1 = null;
		ConnectorStatusManager connectorStatusManager1 = null;
		DbInfoManager dbInfoManager1 = null;
		DatabaseManager databaseManager1 = null;
		CommandFactory commandFactory1 = null;
		CredentialRefresherFactory credentialRefresherFactory1 = null;
		DebeziumDatabaseConfig debeziumDatabaseConfig1 = null;
		TaskIntervalConfig taskIntervalConfig1 = null;
		DebeziumConsumerManager debeziumConsumerManager1 = null;
		DiscoveryInfo discoveryInfo1 = null;
		DefaultApi defaultApi1 = null;
		// Dependencies are fetched in the constructor's parameter order; any provider failure
		// propagates before ConfigTask is constructed.
		InjectableReferenceProvider provider = (InjectableReferenceProvider) this.taskIntervalConfigSupplier.get();
		CreationalContextImpl creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		taskIntervalConfig1 = (TaskIntervalConfig) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.debeziumDatabaseConfigSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		debeziumDatabaseConfig1 = (DebeziumDatabaseConfig) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.defaultApiSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		defaultApi1 = (DefaultApi) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.discoveryInfoSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		discoveryInfo1 = (DiscoveryInfo) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.debeziumConsumerManagerSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		debeziumConsumerManager1 = (DebeziumConsumerManager) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.credentialRefresherFactorySupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		credentialRefresherFactory1 = (CredentialRefresherFactory) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.commandFactorySupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		commandFactory1 = (CommandFactory) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.databaseManagerSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		databaseManager1 = (DatabaseManager) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.dbInfoManagerSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		dbInfoManager1 = (DbInfoManager) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.connectorStatusManagerSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		connectorStatusManager1 = (ConnectorStatusManager) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.regionConfigSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		regionConfig1 = (RegionConfig) provider.get(creationalContext1);

		provider = (InjectableReferenceProvider) this.eventBusSupplier.get();
		creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
		eventBus1 = (EventBus) provider.get(creationalContext1);

		ConfigTask instance = new ConfigTask(taskIntervalConfig1, debeziumDatabaseConfig1, defaultApi1,
				discoveryInfo1, debeziumConsumerManager1, credentialRefresherFactory1, commandFactory1,
				databaseManager1, dbInfoManager1, connectorStatusManager1, regionConfig1, eventBus1);
		// cloudProvider is set only after the constructor returns, so the constructor and anything
		// it calls see it as null.
		try {
			provider = (InjectableReferenceProvider) this.cloudProviderSupplier.get();
			creationalContext1 = CreationalContextImpl.child(provider, creationalContext);
			instance.cloudProvider = (String) provider.get(creationalContext1);

		} catch (RuntimeException e) {
			// Rethrows a runtime failure with a message naming the field, keeping the original as
			// the cause.
			throw new RuntimeException(
					"Error injecting java.lang.String com.melrinia.cdcreader.task.configtask.ConfigTask.cloudProvider",
					e);
		}

		return instance;
	}

	@Override
	public ConfigTask create(CreationalContext creationalContext) {
		try {
			return doCreate(creationalContext);
		} catch (Exception e) {
			// Unchecked exceptions pass through unchanged; any checked one is wrapped in
			// CreationException.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new CreationException(e);
		}
	}

	@Override
	public ConfigTask get(CreationalContext creationalContext) {
		// Returns the shared proxy rather than a new instance; the proxy fetches the real instance
		// from the application context on each call, and that context creates it through create
		// the first time.
		return (ConfigTask) proxy();
	}

	@Override
	public Set getTypes() {
		return types;
	}

	@Override
	public Class getScope() {
		// One contextual instance per application, which is the instance the proxy delegates to.
		return ApplicationScoped.class;
	}

	@Override
	public Class getBeanClass() {
		return ConfigTask.class;
	}

	@Override
	public boolean isSuppressed() {
		return false;
	}

	/**
	 * Two beans are equal when their identifiers match, whatever their classes.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		return other != null
				? other instanceof InjectableBean
						? this.getIdentifier().equals(((InjectableBean) other).getIdentifier())
						: false
				: false;
	}

	@Override
	public int hashCode() {
		return -995446599;
	}

	@Override
	public String toString() {
		return Beans.toString(this);
	}

	/**
	 * Throws t as-is while the compiler treats it as unchecked. The RuntimeException return type
	 * only lets callers write throw sneakyThrow(t); nothing is ever returned.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
			throws T {
		throw (T) t;
	}
}
