package unnamed;

/**
 * Events of NbListManager: a scan finished, the signal of the current network changed, the list
 * data changed.
 */
interface StateListener {

    void onScanFinished();

    void onRssiChanged();

    void onDataChanged();
}
