package unnamed;

import android.telephony.CellInfo;
import android.telephony.CellLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the phone's last cell location, neighbouring cells and signal strength (dBm), as fed by
 * SignalStateListener. Cell location updates can be held back by timer steps (StateTimerTask).
 */
class SignalMonitor {
    int phoneType;
    CellLocation cellLocation;
    long cellLocationTime;
    int signalStrength = -113;
    final List<CellInfo> neighborCells = new ArrayList<CellInfo>();
    private volatile boolean cellUpdatePaused = false;

    boolean isCellUpdatePaused() {
        return cellUpdatePaused;
    }

    void updateSignalStrength(int dBm) {
        signalStrength = dBm;
    }

    /**
     * A timer step: state 1 holds cell location updates back, any other state lets them through.
     */
    void handleTimer(int state) {
        cellUpdatePaused = state == 1;
    }
}
