/*
 * Declares the one method a component calls to fill in the members of an
 * ImageSynchronizerWorkerService.
 */
package ir.garlenia.live.services;

public interface ImageSynchronizerWorkerService_GeneratedInjector {
  void injectImageSynchronizerWorkerService(ImageSynchronizerWorkerService imageSynchronizerWorkerService);
}
