package ir.garlenia.live.model.single

import ir.garlenia.live.rest.UploadResponse

/**
 * Sealed class representing the state of the upload operation.
 * It is used to represent different states during the image upload process.
 * This helps in managing the UI updates based on the current upload status.
 */
sealed class UploadState {

    /**
     * Represents the idle state, where no upload operation is in progress.
     * This is the initial state before any upload starts.
     */
    object Idle : UploadState()

    /**
     * Represents the loading state, where the image upload is in progress.
     * During this state, a loading indicator can be shown to the user.
     */
    object Loading : UploadState()

    /**
     * Represents the success state, where the image upload has been completed successfully.
     * Contains the response from the API, which includes details about the uploaded image.
     *
     * @param response The response from the upload API containing the image details and status.
     */
    data class Success(val response: UploadResponse?) : UploadState()

    /**
     * Represents the error state, where an error occurred during the image upload.
     * Contains an error message to describe the issue to the user.
     *
     * @param message The error message explaining the reason for the failure.
     */
    data class Error(val message: String) : UploadState()
}
