/*
 * Ordered list of IpRange rules with a first-match linear lookup. The volatile running flag is
 * true while matches iterates, and RuleStore reads it through isChecking before it swaps lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class IpRuleList {
    private int count;
    private volatile boolean running;
    private List<IpRange> rules = new ArrayList<>();

    public IpRuleList() {
    }

    public int addRule(IpRange ipRange) {
        this.rules.add(ipRange);
        // The returned count equals the number of rules added so far.
        this.count++;
        return this.count;
    }

    public boolean matches(String ip) {
        this.running = true;
        try {
            for (IpRange ipRange : this.rules) {
                if (ipRange.contains(ip)) {
                    return true;
                }
            }
            this.running = false;
            return false;
        } finally {
            // The finally block clears the flag even when a contains call throws.
            this.running = false;
        }
    }

    public boolean isChecking() {
        return this.running;
    }
}
