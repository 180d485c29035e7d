package unnamed;

/**
 * Declaration order fixes ordinal() and values(); reordering changes both.
 */
public enum LoginState {
    INIT, TAKECARDED, LOGINED, LOGOUTED;
}
