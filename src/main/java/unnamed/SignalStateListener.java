/*
 * Telephony listener that writes cell location, signal strength and service changes into a
 * SignalMonitor's fields. Every callback catches and prints any Throwable, so no error leaves the
 * callback.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class SignalStateListener extends PhoneStateListener {
    final SignalMonitor monitor;

    SignalStateListener(SignalMonitor s) {
        monitor = s;
    }

    @Override
    public void onCellLocationChanged(CellLocation cellLocation) {
        try {
            if (cellLocation == null) {
                return;
            }
            // Updates are ignored while the monitor pauses cell updates; each accepted location is
            // stamped with SignalUtils.currentTime.
            if (!monitor.isCellUpdatePaused()) {
                monitor.cellLocation = cellLocation;
                monitor.cellLocationTime = SignalUtils.currentTime();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        try {
            // -113 dBm stays for any phone type other than 1 and 2.
            int dBm = -113;
            switch (monitor.phoneType) {
            case 1:
                dBm = SignalUtils.asuToDbm(asu);
                break;
            case 2:
                dBm = SignalUtils.asuToDbm(asu);
                break;
            }
            monitor.updateSignalStrength(dBm);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength ss) {
        try {
            int dBm = -113;
            // Type 1 converts the GSM ASU reading to dBm; type 2 uses the CDMA dBm directly.
            switch (monitor.phoneType) {
            case 1:
                dBm = SignalUtils.asuToDbm(ss.getGsmSignalStrength());
                break;
            case 2:
                dBm = ss.getCdmaDbm();
                break;
            }
            monitor.updateSignalStrength(dBm);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState state) {
        try {
            switch (state.getState()) {
            // Losing service clears the neighbor cells and resets the stored strength to -113.
            case ServiceState.STATE_OUT_OF_SERVICE:
                monitor.neighborCells.clear();
                monitor.signalStrength = -113;
                break;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
