/*
 * An empty final class with no fields, methods or annotations shown.
 */
package ir.garlenia.live.application;

public final class MyApplication_ComponentTreeDeps {
}
