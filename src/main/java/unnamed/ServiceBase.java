/*
 * Abstract base class for Service implementations.
 */
package unnamed;

public abstract class ServiceBase implements Service {
   public static ServiceDescriptor describe(ServiceBase service) {
      throw null;
   }
}
