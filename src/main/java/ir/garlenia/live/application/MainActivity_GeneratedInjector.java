/*
 * Declares one method that takes a MainActivity whose dependencies are to be injected.
 */
package ir.garlenia.live.application;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
