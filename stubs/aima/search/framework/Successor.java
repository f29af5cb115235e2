// Stand-in for the search library's Successor (package aima.search.framework); no registry serves that library.
package aima.search.framework;

/**
 * A state reached from another one, with the name of the action that reaches it.
 */
public record Successor(String action, Object state) {
}
