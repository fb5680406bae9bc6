/*
 * Holds the three TLS file paths read from configuration. The context constructor builds each
 * property name by appending a key to the shared name builder and reading a String value. After
 * each key it cuts the builder back to its starting length, so the next key and the caller both
 * see the original prefix. getNames lists the three keys under the interface name, and getDefaults
 * supplies no default for any of them.
 */
package com.melrinia.cdcreader.task;

public class TLSConfig1204354367Impl implements io.smallrye.config.ConfigMappingObject,com.melrinia.cdcreader.task.TLSConfig
{
  private String certificatePath;
  private String privateKeyPath;
  private String caPath;

  public TLSConfig1204354367Impl()
  {
  }

  /**
   * The context's name builder is shared state: it holds the prefix on entry and must hold exactly
   * that prefix again on exit.
   */
  public TLSConfig1204354367Impl(final io.smallrye.config.ConfigMappingContext context)
  { io.smallrye.config.ConfigMappingContext.ObjectCreator creator;
    java.lang.StringBuilder nameBuilder = context.getNameBuilder();
    int prefixLength = nameBuilder.length();
    context.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
    // Adds a dot only after a non-empty prefix: with prefix tls the key is tls.certificate.path,
    // and with no prefix it is certificate.path.
    if (nameBuilder.length() != 0)
    { nameBuilder.append('.');
    }
    nameBuilder.append("certificate.path");
    creator = new io.smallrye.config.ConfigMappingContext.ObjectCreator(context, nameBuilder.toString());
    // A value that fails to load is reported to the context instead of being thrown, so the
    // remaining paths are still read and the failed field stays null.
    try
    { certificatePath = (String)creator.value(String.class, null).get();
    }
    catch (java.lang.RuntimeException e)
    { context.reportProblem(e);
    }
    // Restores the builder to its length on entry before the next key is appended.
    nameBuilder.setLength(prefixLength);
    if (nameBuilder.length() != 0)
    { nameBuilder.append('.');
    }
    nameBuilder.append("private.key.path");
    creator = new io.smallrye.config.ConfigMappingContext.ObjectCreator(context, nameBuilder.toString());
    try
    { privateKeyPath = (String)creator.value(String.class, null).get();
    }
    catch (java.lang.RuntimeException e)
    { context.reportProblem(e);
    }
    nameBuilder.setLength(prefixLength);
    if (nameBuilder.length() != 0)
    { nameBuilder.append('.');
    }
    nameBuilder.append("ca.path");
    creator = new io.smallrye.config.ConfigMappingContext.ObjectCreator(context, nameBuilder.toString());
    try
    { caPath = (String)creator.value(String.class, null).get();
    }
    catch (java.lang.RuntimeException e)
    { context.reportProblem(e);
    }
    // Leaves the builder as it was found for the caller.
    nameBuilder.setLength(prefixLength);
  }

  @Override
  public String certificatePath()
  { return certificatePath;
  }

  @Override
  public String privateKeyPath()
  { return privateKeyPath;
  }

  @Override
  public String caPath()
  { return caPath;
  }

  /**
   * Equal only to an object of the same class that holds the same three paths; Objects.equals lets
   * null paths match each other.
   */
  @Override
  public boolean equals(java.lang.Object other)
  { if (this == other)
    { return true;
    }
    else if (other != null && getClass() == other.getClass())
    { com.melrinia.cdcreader.task.TLSConfig1204354367Impl that = (com.melrinia.cdcreader.task.TLSConfig1204354367Impl)other;
      return java.util.Objects.equals(this.certificatePath(), that.certificatePath()) && java.util.Objects.equals(this.privateKeyPath(), that.privateKeyPath()) && java.util.Objects.equals(this.caPath(), that.caPath());
    }
    return false;
  }

  @Override
  public int hashCode()
  { return java.util.Objects.hash(certificatePath, privateKeyPath, caPath);
  }

  public static java.util.Map<String, java.util.Map<String, java.util.Set<String>>> getNames()
  { java.util.Map names = new java.util.HashMap();
    java.util.Map pathNames = new java.util.HashMap();
    java.util.Set properties = new java.util.HashSet();
    properties.add("certificate.path");
    properties.add("private.key.path");
    properties.add("ca.path");
    pathNames.put("", properties);
    names.put("com.melrinia.cdcreader.task.TLSConfig", pathNames);
    return names;
  }

  public static java.util.Map<String, String> getDefaults()
  { return new java.util.HashMap();
  }
}
