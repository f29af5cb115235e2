// Stand-in for the search library's Search (package aima.search.framework); no registry serves that library.
package aima.search.framework;

import java.util.List;
import java.util.Properties;

/**
 * A search strategy. search() leaves the state it ends in for getGoalState() and its counters in
 * getMetrics(), so one instance serves one run at a time.
 */
public abstract class Search {
    protected Object goalState;
    protected final Properties metrics = new Properties();

    /**
     * Returns the action names along the path found, in order.
     */
    public abstract List<String> search(Problem p) throws Exception;

    public Object getGoalState() {
        return goalState;
    }

    public Properties getMetrics() {
        return metrics;
    }
}
