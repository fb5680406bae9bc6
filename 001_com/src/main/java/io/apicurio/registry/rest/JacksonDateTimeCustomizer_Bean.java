/*
 * Registers JacksonDateTimeCustomizer as a singleton bean with the ArC container and builds its
 * instances. The constructor sets up, for each of the String fields dateFormat and timezone, a
 * provider that resolves a config property with its default through the supplier passed in. Each
 * provider is wrapped so the same object is handed out on every call. get(CreationalContext) asks
 * the container's active Singleton context for the instance, and that context calls create when no
 * instance exists yet. create delegates to doCreate, which builds the customizer, injects both
 * fields and then runs postConstruct.
 */
package io.apicurio.registry.rest;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Singleton;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class JacksonDateTimeCustomizer_Bean implements InjectableBean, Supplier {

	/**
	 * Bean types offered for resolution: the customizer class, Comparable of
	 * ObjectMapperCustomizer, Object and ObjectMapperCustomizer; set once in the constructor and
	 * never changed.
	 */
	private final Set types;
	/**
	 * Each get returns the same dateFormat provider, because FixedValueSupplier holds a single
	 * value.
	 */
	private final Supplier dateFormatProviderSupplier;
	private final Supplier timezoneProviderSupplier;

	public JacksonDateTimeCustomizer_Bean(Supplier dateFormatSupplier, Supplier timezoneSupplier) {
		try {
			// Classes named below are loaded through this loader with initialize set to false, so
			// their static initialisers do not run here.
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			// Qualifier set of the injection point: the ConfigProperty literal carrying the key
			// and its default pattern.
			HashSet dateFormatQualifiers = new HashSet();
			ConfigProperty_ArcAnnotationLiteral dateFormatConfig = new ConfigProperty_ArcAnnotationLiteral(
					"registry.apis.v2.date-format", "yyyy-MM-dd'T'HH:mm:ssZ");
			((Set) dateFormatQualifiers).add(dateFormatConfig);
			// Full annotation set of the field: @Inject together with the same ConfigProperty
			// literal.
			HashSet dateFormatQualifiers1 = new HashSet();
			InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
			((Set) dateFormatQualifiers1).add(injectLiteral);
			ConfigProperty_ArcAnnotationLiteral dateFormatConfig1 = new ConfigProperty_ArcAnnotationLiteral(
					"registry.apis.v2.date-format", "yyyy-MM-dd'T'HH:mm:ssZ");
			((Set) dateFormatQualifiers1).add(dateFormatConfig1);
			Field dateFormatField = Reflections.findField(JacksonDateTimeCustomizer.class, "dateFormat");
			Class stringClass = String.class;
			// Describes the dateFormat field as an injection point of type String, and pairs it
			// with the supplier that yields the value.
			CurrentInjectionPointProvider dateFormatProvider = new CurrentInjectionPointProvider(
					(InjectableBean) this, dateFormatSupplier, (Type) stringClass,
					(Set) dateFormatQualifiers, (Set) dateFormatQualifiers1, (Member) dateFormatField, -1,
					false);
			dateFormatProviderSupplier = (Supplier) new FixedValueSupplier(dateFormatProvider);
			// Mirrors the dateFormat setup for the timezone key, whose default is "UTC".
			HashSet timezoneQualifiers = new HashSet();
			ConfigProperty_ArcAnnotationLiteral timezoneConfig = new ConfigProperty_ArcAnnotationLiteral(
					"registry.apis.v2.date-format-timezone", "UTC");
			((Set) timezoneQualifiers).add(timezoneConfig);
			HashSet timezoneQualifiers1 = new HashSet();
			ConfigProperty_ArcAnnotationLiteral timezoneConfig1 = new ConfigProperty_ArcAnnotationLiteral(
					"registry.apis.v2.date-format-timezone", "UTC");
			((Set) timezoneQualifiers1).add(timezoneConfig1);
			InjectLiteral injectLiteral1 = InjectLiteral.INSTANCE;
			((Set) timezoneQualifiers1).add(injectLiteral1);
			Field timezoneField = Reflections.findField(JacksonDateTimeCustomizer.class, "timezone");
			Class stringClass1 = String.class;
			CurrentInjectionPointProvider timezoneProvider = new CurrentInjectionPointProvider(
					(InjectableBean) this, timezoneSupplier, (Type) stringClass1, (Set) timezoneQualifiers,
					(Set) timezoneQualifiers1, (Member) timezoneField, -1, false);
			timezoneProviderSupplier = (Supplier) new FixedValueSupplier(timezoneProvider);
			Object[] values = new Object[4];
			values[0] = Class.forName("io.apicurio.registry.rest.JacksonDateTimeCustomizer", false,
					contextClassLoader);
			Type[] typeArguments = new Type[1];
			typeArguments[0] = (Type) Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false,
					contextClassLoader);
			// Builds the type Comparable<ObjectMapperCustomizer>; the null argument means it has
			// no owner type.
			values[1] = new ParameterizedTypeImpl((Type) Comparable.class, typeArguments, (Type) null);
			values[2] = Object.class;
			values[3] = Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false, contextClassLoader);
			types = Sets.of(values);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Constant identifier; equals compares on it alone.
	 */
	public String getIdentifier() {
		return "arvvAEB15XAbZz8WqQQ_bknhfa4";
	}

	/**
	 * As a Supplier this object yields itself, so the container can obtain the bean through a
	 * supplier.
	 */
	public Object get() {
		return this;
	}

	private JacksonDateTimeCustomizer doCreate(CreationalContext context) {
		try {
			JacksonDateTimeCustomizer customizer = new JacksonDateTimeCustomizer();

			// The child context ties any dependent objects the provider creates to the parent
			// context, so they are released together with it.
			try {
				Object provider = dateFormatProviderSupplier.get();
				CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider,
						context);
				customizer.dateFormat = (String) ((InjectableReferenceProvider) provider).get((CreationalContext) childContext);
			} catch (RuntimeException e) {
				throw (Throwable) new RuntimeException(
						"Error injecting java.lang.String io.apicurio.registry.rest.JacksonDateTimeCustomizer.dateFormat",
						(Throwable) e);
			}

			try {
				Object provider = timezoneProviderSupplier.get();
				CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider,
						context);
				customizer.timezone = (String) ((InjectableReferenceProvider) provider).get((CreationalContext) childContext);
			} catch (RuntimeException e) {
				throw (Throwable) new RuntimeException(
						"Error injecting java.lang.String io.apicurio.registry.rest.JacksonDateTimeCustomizer.timezone",
						(Throwable) e);
			}

			// Runs only after both fields are set, so postConstruct can read dateFormat and
			// timezone.
			customizer.postConstruct();
			return customizer;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public JacksonDateTimeCustomizer create(CreationalContext context) {
		try {
			try {
				return doCreate(context);
			} catch (Exception e) {
				if (e instanceof RuntimeException) {
					throw (Throwable) e;
				} else {
					throw (Throwable) (Object) new CreationException((Throwable) e);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The context argument is not used; a fresh creational context is made, and the Singleton
	 * context either returns the existing instance or builds one through create.
	 */
	public JacksonDateTimeCustomizer get(CreationalContext context) {
		ArcContainer container = Arc.container();
		CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual) (Object) this);
		return (JacksonDateTimeCustomizer) ((Context) container.getActiveContext(Singleton.class)).get(
				(Contextual) (Object) this, (CreationalContext) creationalContext);
	}

	public Set getTypes() {
		return types;
	}

	public Class getScope() {
		return Singleton.class;
	}

	public Class getBeanClass() {
		return JacksonDateTimeCustomizer.class;
	}

	public boolean isSuppressed() {
		return false;
	}

	/**
	 * Any InjectableBean that reports the same identifier counts as equal, whatever its class.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other != null) {
			if (other instanceof InjectableBean) {
				return "arvvAEB15XAbZz8WqQQ_bknhfa4".equals(((InjectableBean) other).getIdentifier());
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * A fixed value, so every instance of this class has the same hash.
	 */
	public int hashCode() {
		return -953732703;
	}

	public String toString() {
		// Beans.toString builds the text from this bean's metadata.
		return Beans.toString((InjectableBean) this);
	}

	// Throws any throwable unchecked, bypassing checked-exception declarations.
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		// The cast to T is unchecked and erased, so x is thrown as it is; the method never returns
		// normally, and callers write throw rethrow(...) so that the compiler sees the branch end.
		throw (T) x;
	}
}
