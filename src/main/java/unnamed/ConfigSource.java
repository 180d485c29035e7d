package unnamed;

/**
 * The config a {@link ConfigItem} was listed in; ConfigItem takes it when built but reads
 * nothing from it.
 */
public interface ConfigSource {
}
