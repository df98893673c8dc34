package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** What an element shows to the inspector: a name, a value and named properties. */
public final class PropertyInspector {

    /** Properties by name, put value first. */
    public static final class Properties {
        /**
         * A LinkedHashMap keeps the order in which names were first put. Putting a name again
         * replaces its value in place.
         */
        public final Map<String, Object> byName = new LinkedHashMap<>();

        public void put(Object value, String name) {
            this.byName.put(name, value);
        }
    }

    public String name;
    public Object value;
    private final Properties properties = new Properties();

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Properties getProperties() {
        return this.properties;
    }
}
