/*
 * Registers TLSConfig as a synthetic bean whose instances come from ConfigMappingCreator. The
 * constructor fixes the bean types and the parameters prefix tls and type TLSConfig. Each create
 * first resolves an InjectionPoint reference into a map. It then wraps the caller's context, that
 * map and the parameters in a synthetic creational context and hands it to the creator. get calls
 * create every time and, in one case, also records the result with the parent context.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class TLSConfig_h2X8O7_cPSr_W8ze508vJN2fa48_Synthetic_Bean implements InjectableBean,Supplier
{
  private final Set types;
  private final Supplier injectionPointProviderSupplier;
  /**
   * Creation parameters, the mapping prefix and the mapped interface, passed to
   * ConfigMappingCreator through the synthetic context.
   */
  private final Map params;

  public TLSConfig_h2X8O7_cPSr_W8ze508vJN2fa48_Synthetic_Bean()
  { try
    { ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      // One InjectionPointProvider is shared by every create call.
      this.injectionPointProviderSupplier = new FixedValueSupplier(new InjectionPointProvider());
      this.types = Sets.of(new Type[]{Class.forName("com.melrinia.cdcreader.task.TLSConfig", false, contextClassLoader), Object.class});
      Map mappingParams = new HashMap();
      mappingParams.put("prefix", "tls");
      mappingParams.put("type", Class.forName("com.melrinia.cdcreader.task.TLSConfig", false, Thread.currentThread().getContextClassLoader()));
      this.params = mappingParams;
    }
    catch (Throwable e)
    { throw rethrow(e);
    }
  }

  @Override
  public String getIdentifier()
  { return "h2X8O7_cPSr-W8ze508vJN2fa48";
  }

  @Override
  public Object get()
  { return this;
  }

  private TLSConfig doCreate(CreationalContext context)
  { try
    { HashMap injectedReferences = new HashMap();
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      // The reference is stored under the InjectionPoint type with no qualifiers; a runtime
      // failure here is wrapped in a RuntimeException that names this bean's identifier.
      try
      { SyntheticCreationalContextImpl.TypeAndQualifiers injectionPointKey = new SyntheticCreationalContextImpl.TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, contextClassLoader), null);
        Object provider = injectionPointProviderSupplier.get();
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider<java.lang.Object>) provider, context);
        injectedReferences.put(injectionPointKey, ((InjectableReferenceProvider<java.lang.Object>) provider).get((CreationalContext) childContext));
      }
      catch (RuntimeException e)
      { throw new RuntimeException("Error injecting synthetic injection point of bean: h2X8O7_cPSr-W8ze508vJN2fa48", e);
      }
      SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, params, injectedReferences);
      try
      { return createSynthetic(syntheticContext);
      }
      catch (Exception e)
      { StringBuilder message = new StringBuilder();
        message.append("Error creating synthetic bean [");
        message.append("h2X8O7_cPSr-W8ze508vJN2fa48");
        message.append("]: ");
        message.append(e.toString());
        throw new CreationException(message.toString(), e);
      }
    }
    catch (Throwable e)
    { throw rethrow(e);
    }
  }

  private com.melrinia.cdcreader.task.TLSConfig createSynthetic(SyntheticCreationalContext context)
  { BeanCreator creator = new ConfigMappingCreator();
    return (com.melrinia.cdcreader.task.TLSConfig) creator.create(context);
  }

  /**
   * Checked exceptions become a CreationException; runtime ones pass through as they are.
   */
  @Override
  public com.melrinia.cdcreader.task.TLSConfig create(CreationalContext context)
  { try
    { return doCreate(context);
    }
    catch (Exception e)
    { throw e instanceof RuntimeException ? (RuntimeException) e : new CreationException(e);
    }
  }

  @Override
  public com.melrinia.cdcreader.task.TLSConfig get(CreationalContext context)
  { com.melrinia.cdcreader.task.TLSConfig config = create(context);
    // The context must be a CreationalContextImpl, or the cast fails. When it already has
    // dependent instances, the new config is also recorded with the parent context; in both cases
    // the same object is returned.
    if (((CreationalContextImpl)context).hasDependentInstances())
    { CreationalContextImpl.addDependencyToParent((InjectableBean) this, (Object)config, (CreationalContext)context);
      return config;
    }
    else
    { return config;
    }
  }

  @Override
  public Set getTypes()
  { return types;
  }

  @Override
  public Class getBeanClass()
  { return com.melrinia.cdcreader.task.TLSConfig.class;
  }

  @Override
  public Class getImplementationClass()
  { return com.melrinia.cdcreader.task.TLSConfig.class;
  }

  /**
   * Reports the bean to the container as synthetic.
   */
  @Override
  public InjectableBean.Kind getKind()
  { return InjectableBean.Kind.SYNTHETIC;
  }

  /**
   * Equality is by identifier against any InjectableBean, as in StatusTask_Bean.
   */
  @Override
  public boolean equals(Object other)
  { if (this == other)
    { return true;
    }
    else if (other == null)
    { return false;
    }
    else if (other instanceof InjectableBean)
    { return "h2X8O7_cPSr-W8ze508vJN2fa48".equals(((InjectableBean)other).getIdentifier());
    }
    return false;
  }

  @Override
  public int hashCode()
  { return 1067329524;
  }

  @Override
  public String toString()
  { return Beans.toString((InjectableBean) this);
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  { throw (T) thrown;
  }
}
