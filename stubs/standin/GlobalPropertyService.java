// Stand-in for the mod loader's mixin setup (the real game's loader is not available here):
// the global property store ("blackboard") that sponge-mixin keeps its shared state in.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class GlobalPropertyService implements IGlobalPropertyService {

    private record Key(String name) implements IPropertyKey {
    }

    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getProperty(IPropertyKey key) {
        return (T) properties.get(key);
    }

    @Override
    public synchronized void setProperty(IPropertyKey key, Object value) {
        properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    @Override
    public synchronized String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = properties.get(key);
        return value != null ? value.toString() : defaultValue;
    }
}
