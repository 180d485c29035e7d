package unnamed;

/**
 * The stats SDK's settings under the name this part of the SDK uses: the same store as
 * {@link PrefStore}.
 */
public class Ls extends PrefStore {
}
