/*
 * Declares one method that takes a MyApplication whose dependencies are to be injected.
 */
package ir.garlenia.live.application;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
