// Stand-in for NeoForge's ModConfigSpec: named values read from a loaded TOML file, falling back to their defaults.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/** A list drops the entries that fail its validator; a missing or mistyped value keeps its default. */
	public void acceptConfig(UnmodifiableConfig config) {
		for(var value : values) {
			value.load(config);
		}
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
			return Pair.of(consumer.apply(this), new ModConfigSpec(values));
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return new BooleanValue(this, name, defaultValue);
		}

		/**
		 * newElementSupplier is ignored in this stub, while NeoForge keeps it to create new
		 * entries when the list is edited.
		 */
		@SuppressWarnings("unchecked")
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
			return new ConfigValue<>(this, name, defaultValue, raw -> raw instanceof List<?> list ? (List<T>) list.stream().filter(elementValidator).toList() : null);
		}

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final Function<Object, T> reader;
		private T value;

		ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> reader) {
			this.path = new ArrayList<>(builder.path);
			this.path.add(name);
			this.defaultValue = defaultValue;
			this.reader = reader;
			builder.values.add(this);
		}

		void load(UnmodifiableConfig config) {
			T read = reader.apply(config.get(path));
			value = read != null ? read : defaultValue;
		}

		/**
		 * Gives null until acceptConfig has run in this stub, unlike NeoForge, which throws when
		 * the config is not yet loaded.
		 */
		@Override
		public T get() {
			return value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(Builder builder, String name, boolean defaultValue) {
			super(builder, name, defaultValue, raw -> raw instanceof Boolean bool ? bool : null);
		}
	}
}
