// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values by dotted path ("SpawnWorld.Name"); a missing value is read from the defaults. */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node == null && defaults != null ? defaults.get(path) : node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map))
				node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		// Null is stored as an entry here, while Bukkit's set removes the key instead.
		node.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<Long> getLongList(String path) {
		List<Long> list = new ArrayList<Long>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// A string that is not a number throws NumberFormatException here, while Bukkit's
				// getLongList skips it.
				if (item instanceof Number)
					list.add(((Number) item).longValue());
				else if (item != null)
					list.add(Long.parseLong(item.toString()));
			}
		}
		return list;
	}

	public abstract void save(File file) throws IOException;
}
