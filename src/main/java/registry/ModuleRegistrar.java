package registry;

import java.util.Map;

/**
 * Module class registration interface
 */
public interface ModuleRegistrar {
    
    /**
     * Register all class mappings of the module
     * @param registry The registry to register
     */
    void registerClasses(Map<String, Class> registry);
}
