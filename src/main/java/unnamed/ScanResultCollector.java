/*
 * Collects filtered scan results grouped by SSID and reduces each group to one result.
 * getMergedResults first hands every group holding more than one result to
 * MergeMacDBHelper.saveInBackground. It then returns the strongest result per SSID, in the order
 * the SSIDs were first added.
 */
package unnamed;

import android.net.wifi.ScanResult;

import com.qihoo.freewifi.statistics.mergemac.MergeMacDBHelper;

import java.util.ArrayList;
import java.util.List;

class ScanResultCollector {
    final NbListManager manager;

    private MultiValueMap<String, ScanResult> resultMap;

    public ScanResultCollector(NbListManager nbListManager) {
        manager = nbListManager;
        resultMap = new MultiValueMap(this);
    }

    public void add(ScanResult result) {
        resultMap.put(result.SSID, result);
    }

    public List<ScanResult> getMergedResults() {
        // 对重复MAC的进行上报收集
        mergeMacDuplicates();
        // 返回信号强的SSID wifiInfo
        List<ScanResult> mergedResults = new ArrayList<ScanResult>();
        for (String ssid : resultMap.keySet()) {
            ScanResult strongest = pickStrongest(resultMap.get(ssid));
            if (strongest != null) {
                mergedResults.add(strongest);
            }
        }
        return mergedResults;
    }

    /**
     * Example: levels -70, -55, -55 yield the first -55, since only a strictly higher level
     * replaces the pick; an empty or null list yields null.
     */
    private ScanResult pickStrongest(List<ScanResult> resultList) {
        ScanResult scanResult = null;
        if (resultList != null) {
            if (resultList.size() == 1) {
                scanResult = resultList.get(0);
            } else { // 多个保留signal最强的一个
                for (ScanResult sr : resultList) {
                    if (scanResult == null) {
                        scanResult = sr;
                        continue;
                    }
                    if (sr.level > scanResult.level) {
                        scanResult = sr;
                    }
                }
            }
        }
        return scanResult;
    }

    /**
     * The groups go over in a single call, and only when at least one SSID was seen more than
     * once.
     */
    private void mergeMacDuplicates() {
        List<List<ScanResult>> duplicates = new ArrayList<List<ScanResult>>();
        for (String ssid : resultMap.keySet()) {
            List<ScanResult> resultList = resultMap.get(ssid);
            if (resultList != null && resultList.size() > 1) {
                duplicates.add(resultList);
            }
        }

        if (duplicates.size() != 0) {
            MergeMacDBHelper.saveInBackground(duplicates);
        }
    }
}
