/*
 * Declares the one method a component calls to fill in the members of an
 * UploadImageForegroundService.
 */
package ir.garlenia.live.services;

public interface UploadImageForegroundService_GeneratedInjector {
  void injectUploadImageForegroundService(UploadImageForegroundService uploadImageForegroundService);
}
