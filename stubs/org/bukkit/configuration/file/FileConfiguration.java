// Stand-in for the Bukkit API's FileConfiguration: top-level keys of a YAML file, read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<>();

	/** Puts the file's keys over those already read. */
	public void load(InputStream stream) {
		Map<String, Object> read = new Yaml().load(stream);
		if (read != null) {
			values.putAll(read);
		}
	}

	public String getString(String path) {
		Object v = values.get(path);
		return v == null ? null : v.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public int getInt(String path) {
		return values.get(path) instanceof Number n ? n.intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return (List<String>) values.getOrDefault(path, List.of());
	}
}
