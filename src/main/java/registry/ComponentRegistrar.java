package registry;

import java.util.Map;

/**
 * Component class registration interface
 */
public interface ComponentRegistrar {
    
    /**
     * Register all class mappings of the component
     * @param registry Registry to register
     */
    void registerClasses(Map<String, Class> registry);
}
