package ch.soltelin.sense;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * The properties of a repository object, keyed by {@link PropertyId#value()}.
 */
@Data
public class ObjectProperties {

    private Map<String, PropertyData> properties = new LinkedHashMap<String, PropertyData>();
}
