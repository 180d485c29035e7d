package unnamed;

/**
 * Names under which {@link DateStore} keeps the stats SDK's dates and times.
 */
public enum DateKey {
    /** Day of the last successful upload. */
    LastSendDate,
    /** Day the alive record was last cached after a failed send. */
    SurvivalSaveDate,
    /** Day the alive record was last sent. */
    SurvivalSendDate,
    /** Time (milliseconds) the alive record was last sent. */
    SurvivalSendTime
}
