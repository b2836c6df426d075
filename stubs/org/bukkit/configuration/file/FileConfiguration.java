// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML configuration: values by dotted path, with an optional configuration of defaults that a
 * missing value falls back on. Saving writes this configuration's own values, not its defaults.
 */
public class FileConfiguration {
    private final Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public void load(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    public void load(Reader reader) {
        root.clear();
        Object loaded = new Yaml(new LoaderOptions()).load(reader);
        if (loaded == null) return;
        // Throws IllegalArgumentException here, where Bukkit's YamlConfiguration throws its
        // checked InvalidConfigurationException for a top level that is not a map.
        if (!(loaded instanceof Map)) throw new IllegalArgumentException("The top level of the configuration is not a map");
        for (Map.Entry<Object, Object> e : ((Map<Object, Object>) loaded).entrySet()) {
            root.put(String.valueOf(e.getKey()), copy(e.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) map.put(String.valueOf(e.getKey()), copy(e.getValue()));
        return map;
    }

    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return root.isEmpty() ? "" : new Yaml(options).dump(root);
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    /** This configuration's own value at the path, or null. */
    @SuppressWarnings("unchecked")
    private Object own(String path) {
        Object node = root;
        for (String part : path.split("\\.", -1)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(part);
            if (node == null) return null;
        }
        return node;
    }

    /** The value at the path, or the default's when this configuration has none. */
    public Object get(String path) {
        Object value = own(path);
        if (value == null && defaults != null) value = defaults.get(path);
        return value;
    }

    private Object defaultValue(String path) { return defaults == null ? null : defaults.get(path); }

    public boolean getBoolean(String path) {
        Object def = defaultValue(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = own(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public double getDouble(String path) {
        Object def = defaultValue(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0.0);
    }

    public double getDouble(String path, double def) {
        Object value = own(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public int getInt(String path) {
        Object def = defaultValue(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object value = own(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public String getString(String path) {
        Object def = defaultValue(path);
        return getString(path, def != null ? def.toString() : null);
    }

    public String getString(String path, String def) {
        Object value = own(path);
        return value != null ? value.toString() : def;
    }

}
