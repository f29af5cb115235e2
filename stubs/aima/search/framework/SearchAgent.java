// Stand-in for the search library's SearchAgent (package aima.search.framework); no registry serves that library.
package aima.search.framework;

import java.util.List;
import java.util.Properties;

/**
 * Runs the search in its constructor, so the search has ended once the agent exists.
 */
public class SearchAgent {
    private final List<String> actions;
    private final Properties instrumentation;

    public SearchAgent(Problem p, Search search) throws Exception {
        actions = search.search(p);
        instrumentation = search.getMetrics();
    }

    public List<String> getActions() {
        return actions;
    }

    public Properties getInstrumentation() {
        return instrumentation;
    }
}
